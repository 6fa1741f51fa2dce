package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 两端对齐的文本控件：每个折行的整行都铺满控件宽度，段落的最后一行保持原有间距。
 * The texts are mostly Chinese, with no spaces to stretch, so the spare width goes between
 * characters.
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		// Colour and state are set by hand because the text is drawn here directly, not by
		// super.onDraw.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		// The width available for text, inside the compound paddings.
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			float x = getCompoundPaddingLeft();
			float y = getExtendedPaddingTop() + layout.getLineBaseline(i);
			// A line that ends its paragraph, or the last line, is drawn as it is.
			boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
			line = line.replace("\n", "");
			// A single character cannot be spread; this also keeps the divisor below above zero.
			if (paragraphEnd || line.length() < 2) {
				canvas.drawText(line, x, y, paint);
				continue;
			}
			// Spare width is spread over the gaps between characters, e.g. width 300, text 260
			// wide, 5 characters: (300-260)/4 = 10 px per gap.
			float gap = (width - paint.measureText(line)) / (line.length() - 1);
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
