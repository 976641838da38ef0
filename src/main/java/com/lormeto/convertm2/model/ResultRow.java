package com.lormeto.convertm2.model;

/**
 * Plain row holder for one computed allocation; every value but id is formatted text.
 */
public class ResultRow
{
	public int id;
	public String money;
	public String rate;
	public String price;
	public String stockCount;
	public String stockMoney;
	
	/**
	 * Values are stored as given. Nothing is parsed or checked here.
	 */
	public ResultRow(int id, String money, String rate, String price, String stockCount, String stockMoney)
	{
		this.id = id;
		this.money = money;
		this.rate = rate;
		this.price = price;
		this.stockCount = stockCount;
		this.stockMoney = stockMoney;
	}
}
