package obj;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that sets the colour, the size (px) and fake bold of the text it covers; unset values stay.
 */
public class TextSpan extends MetricAffectingSpan {
    private Integer textColor;
    private float fontSize;
    private boolean fakeBold;

    public TextSpan(Context context) {
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setFontSize(float px) {
        this.fontSize = px;
    }

    public void setFakeBold(boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (fontSize > 0) paint.setTextSize(fontSize);
        if (fakeBold) paint.setFakeBoldText(true);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        if (textColor != null) paint.setColor(textColor);
    }
}
