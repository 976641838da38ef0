/*
 * A view group that shows one child, the one at index 0, centered inside itself. It sizes itself
 * from that child or, when no visible child exists, from the ad size held by field a. The
 * listener, size and unit id accessors all forward to a, so the empty case depends on setAdSize
 * having been called.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.arm;
import com.google.android.gms.internal.bfm;
import com.google.android.gms.internal.jn;

@bfm
public final class b_2 extends ViewGroup
{
	private arm a;

	protected b_2(Context context)
	{
		super(context);
		a = new arm();
	}

	public final AdListener getAdListener()
	{
		return a.b();
	}

	public final AdSize getAdSize()
	{
		return a.c();
	}

	public final String getAdUnitId()
	{
		return a.e();
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Coordinates are relative to this view, so free space is split evenly. A 320-pixel-wide
		// view with a 300-pixel child gets childLeft = (320 - 300) / 2 = 10, and integer division
		// drops an odd remainder.
		View child = getChildAt(0);
		if (child != null && child.getVisibility() != View.GONE)
		{
			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();
			// Center the child inside this view
			int childLeft = (right - left - measuredWidth) / 2;
			int childTop = (bottom - top - measuredHeight) / 2;
			child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = 0;
		View child = getChildAt(0);
		int height;
		// A gone child is measured as if absent.
		if (child != null && child.getVisibility() != View.GONE)
		{
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
		}
		else
		{
			// If getAdSize throws NullPointerException or yields null, width and height stay 0 and
			// only the suggested minimum below applies.
			AdSize adSize = null;
			try
			{
				adSize = getAdSize();
			}
			catch (NullPointerException e)
			{
				jn.b("Unable to retrieve ad size.", e);
			}
			if (adSize != null)
			{
				Context context = getContext();
				width = adSize.getWidthInPixels(context);
				height = adSize.getHeightInPixels(context);
			}
			else
			{
				height = 0;
			}
		}
		int maxWidth = Math.max(width, getSuggestedMinimumWidth());
		int maxHeight = Math.max(height, getSuggestedMinimumHeight());
		// resolveSize lets an EXACTLY spec override the wanted size and caps it at the spec size
		// under AT_MOST.
		setMeasuredDimension(View.resolveSize(maxWidth, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
	}

	public final void setAdListener(AdListener listener)
	{
		a.a(listener);
	}

	public final void setAdSize(AdSize adSize)
	{
		// The single size is wrapped in a one-element array before it is handed to a.a.
		a.a(new AdSize[] { adSize });
	}

	public final void setAdUnitId(String adUnitId)
	{
		a.a(adUnitId);
	}
}
