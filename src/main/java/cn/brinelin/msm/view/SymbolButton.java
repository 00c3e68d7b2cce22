/*
 * A Button that draws a horizontal line over its normal look, with an arrowhead at the left or
 * right end for the matching SymbolKind. SymbolKind none draws only the button. The line is grey
 * and turns dark while the button is pressed or focused.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.Button;

public class SymbolButton extends Button {
    private Paint symbolPaint = new Paint();
    private RectF symbolBounds = new RectF();
    private RectF buttonBounds = new RectF();
    private SymbolKind symbol = SymbolKind.none;

    public SymbolButton(Context context, SymbolKind symbol) {
        super(context);
        this.symbol = symbol;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setStrokeCap(Paint.Cap.ROUND);

        buttonBounds.set(0, 0, getWidth(), getHeight());

        // Insets the button area by 6 px on both sides, 4 px at the top and 8 px at the bottom.
        buttonBounds.left += 6;
        buttonBounds.right -= 6;
        buttonBounds.top += 4;
        buttonBounds.bottom -= 8;

        if (symbol != SymbolKind.none) {
            symbolPaint.setStrokeWidth(5);
            symbolPaint.setColor(0xffaaaaaa);
            if (isPressed() || isFocused()) {
                symbolPaint.setColor(0xff442200);
            }
            drawSymbol(canvas);
        }
    }

    private void drawSymbol(Canvas canvas) {
        symbolBounds.set(buttonBounds);
        // Adds a further inset of 15 px horizontally and 5 px vertically. On a 100 × 50 button the
        // symbol box becomes (21, 9, 79, 37) and the line runs at y = 23.
        symbolBounds.inset(15, 5);

        canvas.drawLine(symbolBounds.left, symbolBounds.centerY(), symbolBounds.right, symbolBounds.centerY(), symbolPaint);
        if (symbol == SymbolKind.arrowRight) {
            // Each arrowhead is two strokes from the tip back 6 px to the top and bottom edges of
            // the box.
            canvas.drawLine(symbolBounds.right, symbolBounds.centerY(), symbolBounds.right - 6, symbolBounds.top, symbolPaint);
            canvas.drawLine(symbolBounds.right, symbolBounds.centerY(), symbolBounds.right - 6, symbolBounds.bottom, symbolPaint);
        }
        if (symbol == SymbolKind.arrowLeft) {
            canvas.drawLine(symbolBounds.left, symbolBounds.centerY(), symbolBounds.left + 6, symbolBounds.top, symbolPaint);
            canvas.drawLine(symbolBounds.left, symbolBounds.centerY(), symbolBounds.left + 6, symbolBounds.bottom, symbolPaint);
        }
    }

    public static enum SymbolKind {
        none,
        arrowLeft,
        arrowRight
    }
}
