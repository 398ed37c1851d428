// Small working replacement for the scratch card view that the app names (its library is not served here):
// a plain coat over what lies under it; a finger scratches the coat off around it, and after each move the
// listener hears the share of the card scratched so far (0 to 1), counted on a grid of cells.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    private static final int GRID = 20;

    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Path path = new Path();
    private final Paint coat = new Paint();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float lastX, lastY;
    private OnScratchListener onScratchListener;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 20 * getResources().getDisplayMetrics().density;
        coat.setColor(0xFF9E9E9E);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(2 * radius);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), coat);
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                if (onScratchListener != null) {
                    onScratchListener.onScratch(this, visiblePercent());
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Marks every cell whose centre lies within the finger's radius of the stroke from (x0, y0) to (x1, y1).
    private void scratch(float x0, float y0, float x1, float y1) {
        int steps = 1 + (int) (Math.hypot(x1 - x0, y1 - y0) / (radius / 2));
        float cellWidth = (float) getWidth() / GRID, cellHeight = (float) getHeight() / GRID;
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps, py = y0 + (y1 - y0) * s / steps;
            for (int cell = 0; cell < scratched.length; cell++) {
                float cx = (cell % GRID + 0.5f) * cellWidth, cy = (cell / GRID + 0.5f) * cellHeight;
                if (Math.hypot(cx - px, cy - py) <= radius) {
                    scratched[cell] = true;
                }
            }
        }
    }

    private float visiblePercent() {
        int count = 0;
        for (boolean cell : scratched) {
            if (cell) {
                count++;
            }
        }
        return (float) count / scratched.length;
    }
}
