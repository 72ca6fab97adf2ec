// Stand-in for the InQBarna TableFixHeaders library (not the real library): a ViewGroup showing a
// BaseTableAdapter's table with a fixed header row (row -1) and header column (column -1); the
// cells scroll under them by dragging or scrollTo/scrollBy. Each layout pass asks the adapter for
// the visible cells only, passing views of the same type back as convertView.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no fling and no edge shadow here, so scrolling stops when the finger lifts; the real
 * view keeps flinging with the release velocity and draws shadows along its headers.
 */
public class TableFixHeaders extends ViewGroup {

    private final int touchSlop;
    private final Map<Integer, ArrayDeque<View>> recycled = new HashMap<>();
    private final Map<View, Integer> viewTypes = new HashMap<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private BaseTableAdapter adapter;
    private int scrollX;
    private int scrollY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        removeAllViews();
        recycled.clear();
        viewTypes.clear();
        scrollX = 0;
        scrollY = 0;
        requestLayout();
    }

    public int getActualScrollX() {
        return scrollX;
    }

    public int getActualScrollY() {
        return scrollY;
    }

    /** Scrolls the cells to (x, y) pixels, kept within the table once it has been laid out. */
    @Override
    public void scrollTo(int x, int y) {
        scrollX = x;
        scrollY = y;
        if (getWidth() > 0 && getHeight() > 0) clampScroll(getWidth(), getHeight());
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(scrollX + x, scrollY + y);
    }

    private int contentWidth() {
        int width = adapter.getWidth(-1);
        for (int column = 0, count = adapter.getColumnCount(); column < count; column++) width += adapter.getWidth(column);
        return width;
    }

    private int contentHeight() {
        int height = adapter.getHeight(-1);
        for (int row = 0, count = adapter.getRowCount(); row < count; row++) height += adapter.getHeight(row);
        return height;
    }

    private void clampScroll(int width, int height) {
        if (adapter == null) return;
        scrollX = Math.max(0, Math.min(scrollX, contentWidth() - width));
        scrollY = Math.max(0, Math.min(scrollY, contentHeight() - height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adapter == null ? 0 : contentWidth();
        int height = adapter == null ? 0 : contentHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Integer type = viewTypes.get(child);
            if (type != null) recycled.computeIfAbsent(type, t -> new ArrayDeque<>()).push(child);
        }
        removeAllViewsInLayout();
        if (adapter == null) return;
        int width = right - left;
        int height = bottom - top;
        clampScroll(width, height);
        int headerWidth = adapter.getWidth(-1);
        int headerHeight = adapter.getHeight(-1);

        List<int[]> columns = new ArrayList<>(); // column, left, width
        int x = headerWidth - scrollX;
        for (int column = 0, count = adapter.getColumnCount(); column < count && x < width; column++) {
            int columnWidth = adapter.getWidth(column);
            if (x + columnWidth > headerWidth) columns.add(new int[]{column, x, columnWidth});
            x += columnWidth;
        }
        List<int[]> rows = new ArrayList<>(); // row, top, height
        int y = headerHeight - scrollY;
        for (int row = 0, count = adapter.getRowCount(); row < count && y < height; row++) {
            int rowHeight = adapter.getHeight(row);
            if (y + rowHeight > headerHeight) rows.add(new int[]{row, y, rowHeight});
            y += rowHeight;
        }

        // Cells first, then the headers over them, the corner on top.
        for (int[] row : rows) {
            for (int[] column : columns) addCell(row[0], column[0], column[1], row[1], column[2], row[2]);
        }
        for (int[] row : rows) addCell(row[0], -1, 0, row[1], headerWidth, row[2]);
        for (int[] column : columns) addCell(-1, column[0], column[1], 0, column[2], headerHeight);
        addCell(-1, -1, 0, 0, headerWidth, headerHeight);
    }

    private void addCell(int row, int column, int left, int top, int width, int height) {
        int type = adapter.getItemViewType(row, column);
        ArrayDeque<View> stack = recycled.get(type);
        View convertView = stack == null || stack.isEmpty() ? null : stack.pop();
        View view = adapter.getView(row, column, convertView, this);
        viewTypes.put(view, type);
        LayoutParams params = view.getLayoutParams();
        addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(lastX - event.getX());
                int dy = Math.round(lastY - event.getY());
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) dragging = true;
                if (dragging) {
                    scrollBy(dx, dy);
                    lastX -= dx;
                    lastY -= dy;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return true;
    }
}
