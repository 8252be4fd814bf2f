/*
 * Keeps a list of options in step with a grid of inflated cells, one cell per option at the same
 * index. addOption appends both; notifyDataSetChanged drops every cell and builds them again from
 * the options. A tap updates the options' choice flags and rebinds every cell, so colours and
 * selected state are read from the options themselves. initial records which options were chosen
 * when added, so isChanged can compare against it.
 */
package uicontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;

import entities.OptionEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import obj.CellView;

import view.CScrollView;

/**
 * Scrollable list/grid (citemPerRow cells a row, default 1) of options. A tap selects the option
 * (csingleSelect, default true: only that one; otherwise it toggles) and is reported. Cells come from
 * ccellViewId (default ui_option_cell: tv_check shows the value, tv_info2 is for a ContentViewListener).
 */
public class OptionView extends CScrollView {
    public interface OnItemClickListener {
        void onClick(int position, OptionEntity option);
    }

    public interface ContentViewListener {
        void setData(int position, CellView view, OptionEntity item);
    }

    private final List<OptionEntity> options = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();
    /**
     * Filled only by addOption and emptied by clear; notifyDataSetChanged and taps leave it as it
     * is.
     */
    private final HashSet<OptionEntity> initial = new HashSet<>();
    private LinearLayout rows;
    private int cellLayout = R.layout.ui_option_cell;
    private int itemPerRow = 1;
    private boolean singleSelect = true;
    private OnItemClickListener itemClickListener;
    private ContentViewListener contentViewListener;

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionView);
            cellLayout = a.getResourceId(R.styleable.OptionView_ccellViewId, cellLayout);
            // At least one cell a row, since addCell takes positions modulo this value.
            itemPerRow = Math.max(1, a.getInt(R.styleable.OptionView_citemPerRow, itemPerRow));
            singleSelect = a.getBoolean(R.styleable.OptionView_csingleSelect, singleSelect);
            a.recycle();
        }
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Appends the option and its cell; isChoice() is its initial selection. */
    public void addOption(OptionEntity option) {
        options.add(option);
        if (option.isChoice()) initial.add(option);
        addCell(options.size() - 1);
    }

    public void clear() {
        options.clear();
        initial.clear();
        cells.clear();
        rows.removeAllViews();
    }

    /** Builds every cell again from the options. */
    public void notifyDataSetChanged() {
        cells.clear();
        rows.removeAllViews();
        for (int i = 0; i < options.size(); i++) addCell(i);
    }

    private void addCell(final int position) {
        // For example, cell 5 at 3 a row goes in column 2 of the second row.
        int column = position % itemPerRow;
        LinearLayout row;
        if (column == 0) {
            // A row starts with itemPerRow spacers; each cell takes a spacer's place.
            row = new LinearLayout(getContext());
            for (int i = 0; i < itemPerRow; i++) row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            // A cell that does not open a row goes into the last row, which relies on cells being
            // added in position order.
            row = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        }
        // Inflating against the row with attachToRoot false gives the cell LinearLayout layout
        // params, which the cast below depends on.
        View cell = LayoutInflater.from(getContext()).inflate(cellLayout, row, false);
        cell.setTag(new CellView(cell));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cell.getLayoutParams();
        lp.width = 0;
        lp.weight = 1;
        // Swapping out the spacer keeps the child count at itemPerRow, so a part-filled row still
        // splits its width evenly.
        row.removeViewAt(column);
        row.addView(cell, column, lp);
        // cells grows in step with options, so cells.get(i) in bind is the view for option i.
        cells.add(cell);
        bind(position);
    }

    private void bind(int position) {
        View cell = cells.get(position);
        OptionEntity option = options.get(position);
        CellView cellView = (CellView) cell.getTag();
        cell.setSelected(option.isChoice());
        View check = cellView.getView(R.id.tv_check);
        if (check instanceof TextView) ((TextView) check).setText(option.getValue());
        // Default colours are applied only for the built-in cell layout; a custom layout only gets
        // setSelected and the ContentViewListener call.
        if (cellLayout == R.layout.ui_option_cell) {
            cell.setBackgroundColor(option.isChoice() ? 0xFFFFF1E0 : 0x00000000);
            if (check instanceof TextView) ((TextView) check).setTextColor(option.isChoice() ? 0xFFFF7800 : 0xFF333333);
        }
        // Without a ContentViewListener, the secondary text view is hidden when the layout has
        // one.
        if (contentViewListener != null) contentViewListener.setData(position, cellView, option);
        else if (cellView.getView(R.id.tv_info2) != null) cellView.getView(R.id.tv_info2).setVisibility(GONE);
    }

    private void select(int position) {
        OptionEntity option = options.get(position);
        // Single select makes the tapped option the only one chosen, even if it was chosen
        // already; multi select flips just the tapped option.
        if (singleSelect) for (OptionEntity o : options) o.setChoice(o == option);
        else option.setChoice(!option.isChoice());
        // Rebinds all cells before notifying, so when the listener runs the new selection is on
        // screen and in getSelectedOption.
        for (int i = 0; i < cells.size(); i++) bind(i);
        if (itemClickListener != null) itemClickListener.onClick(position, option);
    }

    /** The selected options, in list order. */
    public List<OptionEntity> getSelectedOption() {
        List<OptionEntity> selected = new ArrayList<>();
        for (OptionEntity o : options) if (o.isChoice()) selected.add(o);
        return selected;
    }

    public int size() {
        return options.size();
    }

    /** True when the selection differs from the options' initial choices. */
    public boolean isChanged() {
        // Set comparison ignores order, so choosing an option and then unchoosing it reports no
        // change.
        return !new HashSet<>(getSelectedOption()).equals(initial);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setContentViewListener(ContentViewListener contentViewListener) {
        this.contentViewListener = contentViewListener;
    }
}
