/*
 * A TextView that switches its typeface to the AVENIRLTSTD-MEDIUM.OTF asset font when it is built
 * with XML attributes. The code-only constructor passes null, so views made that way keep the
 * default typeface.
 */
package com.luck.newversionslowmotion.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {

	private static final int[] attributes = { android.R.attr.textSize,
			android.R.attr.text, android.R.attr.textColor };

	public MetaFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(attrs);

	}

	public MetaFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);

	}

	public MetaFont(Context context) {
		super(context);
		applyFont(null);
	}

	private void applyFont(AttributeSet attrs) {

		if (attrs != null) {
			final TypedArray arr = getContext().obtainStyledAttributes(attrs,
					attributes);

			// The font file is read from assets again for each view that is built.
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "AVENIRLTSTD-MEDIUM.OTF"));

			arr.recycle();

		}

	}

}
