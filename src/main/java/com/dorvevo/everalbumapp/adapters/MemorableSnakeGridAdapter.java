/*
 * Lays out cursor items as a grid of rows of three, where each row is one RecyclerView item. The
 * row position picks one of three row layouts in a cycle of four: a row whose third item is large,
 * an even row, a row whose first item is large, and another even row. Each row holder wraps its
 * three containers in MemorableCellVH objects when it is built. When the row is bound, the holder
 * passes those cells the cursor indexes of its three items. Selection state stays per item, while
 * getItemCount reports rows.
 */
package com.dorvevo.everalbumapp.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.base.SelectableMemorableAdapter;

public class MemorableSnakeGridAdapter extends SelectableMemorableAdapter<MemorableSnakeGridAdapter.BaseMemorableVH> {

    /**
     * View type codes returned by getItemViewType and switched on in createNewViewHolder, so the
     * two must agree.
     */
    private static final int LEFT_ALIGNED_BLOCK = 0,
                             RIGHT_ALIGNED_BLOCK = 1,
                             EQUALLY_WEIGHTED_BLOCK = 2;

    /**
     * Length of the row layout cycle, which getItemViewType uses as a modulus.
     */
    private static final int REPEAT_AFTER = 4;

    public MemorableSnakeGridAdapter(Cursor c) {
        super(c);
        setup();
    }

    private void setup() {
        // Injection runs before the next line reads utils, and the window width is cached once
        // here for both image widths.
        DorvevoApp.get().getComponent().inject(this);
        windowWidth = utils.getWindowSize().x;
    }

    @Override
    protected int getSmallImageWidth() {
        // A small image gets a third of the window width under integer division, so 1080 px gives
        // 360.
        return windowWidth / 3;
    }

    @Override
    protected int getLargeImageWidth() {
        // Multiplying before dividing rounds only once: a width of 1001 gives 2002 / 3 = 667,
        // where 2 * (1001 / 3) would give 666.
        return windowWidth * 2 / 3;
    }

    @Override
    public BaseMemorableVH createNewViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseMemorableVH holder;

        switch (viewType) {
            case LEFT_ALIGNED_BLOCK:
                holder = new LeftAlignedMemorableVH(inflater.inflate(R.layout.left_weighted_memorables_cell, parent, false));
                break;
            case RIGHT_ALIGNED_BLOCK:
                holder = new RightAlignedMemorableVH(inflater.inflate(R.layout.right_weighted_memorables_cell, parent, false));
                break;
            // Any view type other than the two aligned ones falls to this default, including
            // EQUALLY_WEIGHTED_BLOCK, and gets the equally weighted layout.
            default: // EQUALLY_WEIGHTED_BLOCK
                holder = new EquallyWeightedMemorableVH(inflater.inflate(R.layout.equally_weighted_memorables_cell, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseMemorableVH baseMemorableVH, int baseIndex) {
        // baseIndex is the row position, and the holder turns it into the indexes of its three
        // items.
        baseMemorableVH.config(baseIndex);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Remainder 0 gives a right-aligned row, 2 gives a left-aligned row, and 1 and 3 give
        // equally weighted rows. For example, row 5 gives 5 % 4 = 1, an equal row, and row 6 gives
        // 2, a left-aligned row.
        switch (position % REPEAT_AFTER) {
            case 0:
                viewType = RIGHT_ALIGNED_BLOCK;
                break;
            case 2:
                viewType = LEFT_ALIGNED_BLOCK;
                break;
            default:
                viewType = EQUALLY_WEIGHTED_BLOCK;
                break;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(BaseMemorableVH holder, Cursor cursor) {
        // rows are bound through config(int), nothing to do per cursor.
    }

    @Override
    public int getItemCount() {
        // The RecyclerView sees rows, not items, so the positions passed to getItemViewType and
        // onBindViewHolder are row numbers.
        return getTotalRowCount();
    }

    protected int getTotalRowCount() {
        // Rounds up so that a partly filled last row still counts: 7 items give 7 / 3.0 = 2.33,
        // which becomes 3 rows, and 0 items give 0 rows. The floating-point division matters,
        // because integer division would drop that partial row.
        return (int)Math.ceil( super.getItemCount() / 3.0f );
    }

    @Override
    public boolean isAllSelected() {
        // Compares against the superclass count, which counts items rather than rows, because
        // selections are counted per item. For example, 7 selected of 7 items is all selected even
        // though getItemCount returns 3.
        return getSelectionCount() == super.getItemCount();
    }

    /////////////////////////////////////////////////
    ////////////// NESTED VIEW HOLDERS //////////////
    /////////////////////////////////////////////////

    // -------- BASE -------- //

    abstract class BaseMemorableVH extends RecyclerView.ViewHolder {

        /**
         * Cell wrappers are created once per holder and reused on every bind, in the order of the
         * row's three item slots.
         */
        private MemorableCellVH firstMemorableCell;
        private MemorableCellVH secondMemorableCell;
        private MemorableCellVH thirdMemorableCell;

        public BaseMemorableVH(View itemView) {
            super(itemView);
            // Binding must come before the getter calls below, because subclasses build their
            // cells from the bound containers. Those @Bind fields have no initializers, so the
            // values set during this superclass constructor are not overwritten when the subclass
            // fields are initialized.
            ButterKnife.bind(this, itemView);

            firstMemorableCell = getFirstMemorableCell();
            secondMemorableCell = getSecondMemorableCell();
            thirdMemorableCell = getThirdMemorableCell();
        }

        public void config(int baseIndex) {
            // The size flags come from the subclass, so a given holder class always puts the large
            // image in the same slot, and they are set before any cell is configured.
            firstMemorableCell.setIsLarge( isFirstImageLarge() );
            secondMemorableCell.setIsLarge( isSecondImageLarge() );
            thirdMemorableCell.setIsLarge( isThirdImageLarge() );

            // Row r shows items 3r, 3r+1 and 3r+2, so row 2 shows items 6, 7 and 8.
            firstMemorableCell.config(baseIndex * 3);
            secondMemorableCell.config((baseIndex * 3) + 1);
            thirdMemorableCell.config((baseIndex * 3) + 2);
        }

        protected abstract MemorableCellVH getFirstMemorableCell();
        protected abstract MemorableCellVH getSecondMemorableCell();
        protected abstract MemorableCellVH getThirdMemorableCell();

        protected abstract boolean isFirstImageLarge();
        protected abstract boolean isSecondImageLarge();
        protected abstract boolean isThirdImageLarge();
    }

    // -------- LEFT ALIGNED MEMORABLE VIEW HOLDER -------- //

    class LeftAlignedMemorableVH extends MemorableVHWithLargeImage {

        public LeftAlignedMemorableVH(View itemView) {
            super(itemView);
        }

        @Override
        protected MemorableCellVH getFirstMemorableCell() {
            return new MemorableCellVH( largeImage );
        }

        @Override
        protected MemorableCellVH getSecondMemorableCell() {
            return new MemorableCellVH( smallTopImage );
        }

        @Override
        protected MemorableCellVH getThirdMemorableCell() {
            return new MemorableCellVH( smallBottomImage );
        }

        @Override
        protected boolean isFirstImageLarge() {
            return true;
        }

        @Override
        protected boolean isSecondImageLarge() {
            return false;
        }

        @Override
        protected boolean isThirdImageLarge() {
            return false;
        }
    }

    // -------- RIGHT ALIGNED MEMORABLE VIEW HOLDER -------- //

    class RightAlignedMemorableVH extends MemorableVHWithLargeImage {

        public RightAlignedMemorableVH(View itemView) {
            super(itemView);
        }

        @Override
        protected MemorableCellVH getFirstMemorableCell() {
            return new MemorableCellVH( smallTopImage );
        }

        @Override
        protected MemorableCellVH getSecondMemorableCell() {
            return new MemorableCellVH( smallBottomImage );
        }

        @Override
        protected MemorableCellVH getThirdMemorableCell() {
            return new MemorableCellVH( largeImage );
        }

        @Override
        protected boolean isFirstImageLarge() {
            return false;
        }

        @Override
        protected boolean isSecondImageLarge() {
            return false;
        }

        @Override
        protected boolean isThirdImageLarge() {
            return true;
        }
    }

    // -------- LARGE IMAGE MEMORABLE VIEW HOLDER -------- //

    abstract class MemorableVHWithLargeImage extends BaseMemorableVH {

        /**
         * These are filled by the matching ViewBinder during ButterKnife.bind in the base
         * constructor, and package access lets that binder assign them.
         */
        @Bind(R.id.large) FrameLayout largeImage;
        @Bind(R.id.smallTop) FrameLayout smallTopImage;
        @Bind(R.id.smallBottom) FrameLayout smallBottomImage;

        public MemorableVHWithLargeImage(View itemView) {
            super(itemView);
        }
    }

    // -------- EQUALLY WEIGHTED MEMORABLE VIEW HOLDER -------- //

    class EquallyWeightedMemorableVH extends BaseMemorableVH {

        /**
         * These are assigned by the equally weighted ViewBinder during the base constructor's bind
         * call, before the cell getters read them.
         */
        @Bind(R.id.left) FrameLayout leftImage;
        @Bind(R.id.center) FrameLayout centerImage;
        @Bind(R.id.right) FrameLayout rightImage;

        public EquallyWeightedMemorableVH(View itemView) {
            super(itemView);
        }

        @Override
        protected MemorableCellVH getFirstMemorableCell() {
            return new MemorableCellVH( leftImage );
        }

        @Override
        protected MemorableCellVH getSecondMemorableCell() {
            return new MemorableCellVH( centerImage );
        }

        @Override
        protected MemorableCellVH getThirdMemorableCell() {
            return new MemorableCellVH( rightImage );
        }

        @Override
        protected boolean isFirstImageLarge() {
            return false;
        }

        @Override
        protected boolean isSecondImageLarge() {
            return false;
        }

        @Override
        protected boolean isThirdImageLarge() {
            return false;
        }
    }
}
