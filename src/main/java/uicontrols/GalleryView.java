/*
 * Lays out a photo list as rows of equal square cells and turns taps into listener calls. Callers
 * set or add photos, then call create(), which removes all views and rebuilds every row; a delete
 * tap removes the photo and calls create() itself. Whether the add cell shows is recomputed from
 * addMode, maxLimit and the list size each time, so it disappears once the list reaches the limit.
 */
package uicontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;

import entities.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import view.CImageView;
import view.CLinearLayout;

/**
 * Grid of square photo cells (citemPerRow a row, default 4). In add mode an add cell comes first while
 * fewer than cmaxLimit (default 5) photos are held; deletable photos carry a delete badge.
 * create() draws the list; cell positions given to ImageClickListener count the add cell.
 */
public class GalleryView extends CLinearLayout {
    public interface AddClickListener {
        void onClick();
    }

    public interface DeleteListener {
        boolean beforeDelete(int position, PhotoEntity entity);

        void afterDelete(int position, PhotoEntity entity);
    }

    public interface ImageClickListener {
        void onClick(CImageView iv, int position);
    }

    /**
     * Held by reference when set through setImgList, so add() and delete taps change the caller's
     * list.
     */
    private List<PhotoEntity> imgList = new ArrayList<>();
    private int itemPerRow = 4;
    private int maxLimit = 5;
    private boolean addMode = true;
    private boolean deleteAble = true;
    private AddClickListener addClickListener;
    private DeleteListener deleteListener;
    private ImageClickListener imageClickListener;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryView);
            // Clamped to at least one, since create() divides and takes remainders by it.
            itemPerRow = Math.max(1, a.getInt(R.styleable.GalleryView_citemPerRow, itemPerRow));
            maxLimit = a.getInt(R.styleable.GalleryView_cmaxLimit, maxLimit);
            addMode = a.getBoolean(R.styleable.GalleryView_caddMode, addMode);
            deleteAble = a.getBoolean(R.styleable.GalleryView_cdeleteAble, deleteAble);
            a.recycle();
        }
    }

    /**
     * With the default limit of 5, four photos give an add cell and five do not.
     */
    private boolean showAdd() {
        return addMode && imgList.size() < maxLimit;
    }

    /** Rebuilds the cells from the photo list. */
    public void create() {
        removeAllViews();
        int count = size();
        // Four density-independent pixels of padding, converted to pixels for this screen.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at every multiple of itemPerRow; with 4 a row, cells 0, 4 and 8
            // open rows.
            if (i % itemPerRow == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new SquareFrame(getContext());
            cell.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 shares each row equally among its cells; SquareFrame then
            // makes the height match the width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // The add cell takes position 0, so every photo cell is shifted by one: cell i shows
            // photo i - 1.
            if (showAdd() && i == 0) addAddCell(cell);
            else addPhotoCell(cell, i, i - (showAdd() ? 1 : 0));
        }
        // Pads a short last row with empty weighted views so its cells keep the width of cells in
        // full rows; 6 cells at 4 a row get spacers at 2 and 3, while a full last row or an empty
        // list gets none.
        for (int i = count % itemPerRow; row != null && i > 0 && i < itemPerRow; i++)
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
    }

    private void addAddCell(FrameLayout cell) {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(0xFF999999);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) addClickListener.onClick();
            }
        });
        cell.addView(add, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * cellPosition is the cell's place in the grid, counting the add cell, and is what
     * ImageClickListener receives; index is the photo's place in the list and is what
     * DeleteListener receives.
     */
    private void addPhotoCell(FrameLayout cell, final int cellPosition, final int index) {
        final PhotoEntity entity = imgList.get(index);
        final CImageView iv = new CImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(0xFFEEEEEE);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) imageClickListener.onClick(iv, cellPosition);
            }
        });
        cell.addView(iv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String uri = entity.getUri();
        // A text starting with a slash goes to loadLocalBitmap; anything else, null included, goes
        // to loadFromUrl.
        if (uri != null && uri.startsWith("/")) iv.loadLocalBitmap(uri);
        else iv.loadFromUrl(uri);
        if (!deleteAble) return;
        TextView delete = new TextView(getContext());
        delete.setText("\u00D7");
        delete.setTextColor(0xFFFFFFFF);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0xCCE53935);
        int side = (int) (22 * getResources().getDisplayMetrics().density);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // beforeDelete returning false vetoes the delete; with no listener the photo is
                // removed straight away.
                if (deleteListener != null && !deleteListener.beforeDelete(index, entity)) return;
                imgList.remove(entity);
                // The grid is rebuilt before afterDelete runs, and index still refers to the
                // photo's place before removal.
                create();
                if (deleteListener != null) deleteListener.afterDelete(index, entity);
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
    }

    public void setImgList(List<PhotoEntity> imgList) {
        this.imgList = imgList;
    }

    public List<PhotoEntity> getImgList() {
        return imgList;
    }

    public void add(PhotoEntity entity) {
        imgList.add(entity);
    }

    public void clear() {
        // A new list replaces any list passed to setImgList, so the caller's list is left
        // untouched.
        imgList = new ArrayList<>();
        removeAllViews();
    }

    /** Number of photos. */
    public int getImgeCount() {
        return imgList.size();
    }

    /** Number of cells: the photos and the add cell when it shows. */
    public int size() {
        return imgList.size() + (showAdd() ? 1 : 0);
    }

    public PhotoEntity getPhotoEntity(int index) {
        return imgList.get(index);
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    /** True when a photo has this key. */
    public boolean isContainsKey(String key) {
        // A null key never matches, not even a photo whose key is null.
        for (PhotoEntity e : imgList) if (key != null && key.equals(e.getKey())) return true;
        return false;
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec too, so the frame's measured height follows
            // its width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
