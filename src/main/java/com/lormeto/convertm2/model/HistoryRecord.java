/*
 * Holds one row of the tbResult table as MeterHistoryActivity reads it. Amounts stay strings until
 * the list adapter parses them, while id and type are ints.
 */
package com.lormeto.convertm2.model;

public class HistoryRecord
{
	public String date;
	public String leeja;
	public String money;
	public String period;
	public int id;
	public int type;
	public String totalStockCnt;
	public String totalStockMoney;
	
	public HistoryRecord(int id, String date, String money, String leeja, String period, int type, String totalStockCnt, String totalStockMoney)
	{
		this.id = id;
		this.date = date;
		this.money = money;
		this.leeja = leeja;
		this.period = period;
		this.type = type;
		this.totalStockCnt = totalStockCnt;
		this.totalStockMoney = totalStockMoney;
	}
}
