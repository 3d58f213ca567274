/*
 * Draws a square grid of rounded blocks, lineNumber per side, with one outer cell left empty, and
 * animates the outer ring so the block next to the gap flips into it, step after step.
 * Construction reads the attributes, builds the blocks and links the outer cells into a loop
 * through each Block's next field. onSizeChanged centres the grid and sets every rect; onDraw
 * paints the fixed blocks and then the moving one. start runs one AnimatorSet per step: it hides
 * the block after the gap, moves and rotates a separate moving block into the gap, then shows the
 * old gap, advances currentPosition and chains the next step while looping is set.
 */
package com.cyvivo.library.widget;

import com.cyvivo.hotel.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;


/**
 * @function: 移动方块
 */
public class LoadingView extends View {

    /**
     * Half the side of one block; layoutBlocks doubles it to get the side length.
     */
    private float blockWidth;
    /**
     * Corner radius passed to drawRoundRect for the moving block.
     */
    private float moveAngle;
    /**
     * Corner radius of the fixed blocks.
     */
    private float fixAngle;
    private float blockInterval;
    /**
     * Index, counted row by row from the top-left, of the cell left empty when the view is first
     * shown.
     */
    private int initPosition;
    /**
     * Index of the current gap; blocks[currentPosition].next is the block that moves into it on
     * the next step.
     */
    private int currentPosition;
    private int lineNumber;
    private int blockColor;
    private boolean clockwise;
    private Paint paint;
    private Block[] blocks;
    /**
     * True while steps should keep chaining; stop clears it so the running step ends without
     * starting another.
     */
    private boolean looping = false;
    /**
     * True from start until the step's AnimatorSet ends, which makes a second start call return
     * early meanwhile.
     */
    private boolean animating = false;
    /**
     * Length of one step in milliseconds, shared by the move and rotate animators.
     */
    private int moveDuration = 250;
    private MovingBlock movingBlock;
    /**
     * Current rotation in degrees, rising from 0 to 90 over each step.
     */
    private float rotation;
    private Interpolator interpolator;
    private AnimatorSet animatorSet;
    /**
     * Holds, across a detach, whether the loop was running, so onAttachedToWindow can resume it.
     */
    private boolean loopOnAttach = false;


    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ty = context.obtainStyledAttributes(attrs,R.styleable.LoadingView);
        // Any value below 3 becomes 3, so the grid always has at least 9 cells.
        lineNumber = ty.getInteger(R.styleable.LoadingView_lineNumber,3);
        if (lineNumber < 3){
            lineNumber = 3;
        }
        blockWidth = ty.getDimension(R.styleable.LoadingView_half_BlockWidth,30);
        blockInterval = ty.getDimension(R.styleable.LoadingView_blockInterval,10);
        moveAngle = ty.getFloat(R.styleable.LoadingView_moveBlock_Angle,10);
        fixAngle = ty.getFloat(R.styleable.LoadingView_fixBlock_Angle,30);
        blockColor = ty.getColor(R.styleable.LoadingView_blockColor,
                context.getResources().getColor(R.color.colorAccent));
        initPosition = ty.getInteger(R.styleable.LoadingView_initPosition,0);
        // A start cell off the outer ring is not on the linked loop, so it falls back to 0; with 3
        // lines, for example, only index 4 is inner.
        if (isInnerPosition(initPosition, lineNumber)){
            initPosition = 0;
        }
        clockwise = ty.getBoolean(R.styleable.LoadingView_isClock_Wise, true);
        moveDuration = ty.getInteger(R.styleable.LoadingView_moveSpeed, 250);
        // Defaults to the platform linear interpolator; the loaded one is later set on each step's
        // AnimatorSet.
        int moveInterpolators = ty.getResourceId(R.styleable.LoadingView_move_Interpolator, android.R.anim.linear_interpolator);
        interpolator = AnimationUtils.loadInterpolator(context, moveInterpolators);
        currentPosition = initPosition;
        ty.recycle();
    }

    /**
     * 是否为内部位置（不在外圈上）
     */
    private boolean isInnerPosition(int position, int lineNumber) {
        // The four edges are tested in turn. With lineNumber 4, position 5 (row 1, column 1)
        // passes every test and is inner, while 7 fails the right-column test because 8 % 4 == 0.
        if (position < lineNumber){
            //first line
            return  false;
        }
        // Indices above lineNumber*lineNumber-1-lineNumber, e.g. above 5 for 3 lines, lie in the
        // bottom row.
        if ( position > (lineNumber * lineNumber) - 1 - lineNumber){
            //last line
            return  false;
        }
        if ( (position + 1) % lineNumber == 0){
            //right line
            return  false;
        }
        if ( position % lineNumber == 0){
            //left line
            return  false;
        }
        return  true;
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(blockColor);
        // 按行、左右封装初始化小方块
        initBlocks(initPosition);
    }

    private void initBlocks(int initPosition) {
        // One Block per cell, indexed row by row; only the cell at initPosition starts hidden,
        // forming the gap.
        blocks = new Block[lineNumber * lineNumber];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new Block();
            blocks[i].index = i;
            blocks[i].visible = (initPosition != i);
            blocks[i].rect = new RectF();
        }
        // The moving block has its own rect and stays hidden until a step starts.
        movingBlock = new MovingBlock();
        movingBlock.rect = new RectF();
        movingBlock.visible = false;
        //闭环式连接
        linkBlocks(blocks, clockwise);
    }

    /**
     * Gives every outer cell a next pointer to its neighbour along the ring, while inner cells
     * keep next null. With 3 lines and isClockWise true the loop runs 0, 3, 6, 7, 8, 5, 2, 1 and
     * back to 0; with false it runs 0, 1, 2, 5, 8, 7, 6, 3.
     */
    private void linkBlocks(Block[] blocks, boolean isClockWise) {
        // The side length is recovered from the array size, e.g. 9 blocks give 3.
        int size = (int) Math.sqrt(blocks.length);
        //first line link
        for (int i = 0; i < size; i++){
            if (i % (size) == 0) {
                //left line
                blocks[i].next = isClockWise ? blocks[i + size] : blocks[i + 1];
                continue;
            }
            if ((i + 1) % (size) == 0) {
                // right line
                blocks[i].next = isClockWise ? blocks[i - 1] : blocks[i + size];
                continue;
            }
            blocks[i].next = isClockWise ? blocks[i - 1] : blocks[i + 1];
        }

        //last line link
        int lastStartIndex = (size - 1) * size;
        for (int i = lastStartIndex; i < size * size; i++){
            if (i % (size) == 0) {
                //left
                blocks[i].next = isClockWise ? blocks[i + 1] : blocks[i - size];
                continue;
            }
            if ((i + 1) % (size) == 0) {
                //right
                blocks[i].next = isClockWise ? blocks[i - size] : blocks[i - 1];
                continue;
            }
            blocks[i].next = isClockWise ? blocks[i + 1] : blocks[i - 1];
        }

        // link left from top to bottom
        for (int i = size; i <= lastStartIndex; i += size) {
            // The bottom-left corner was already linked by the last-line loop, and it gets the
            // same target again here.
            if (i == lastStartIndex){
                //leftBottomCorner
                blocks[i].next = isClockWise ? blocks[i + 1] : blocks[i - size];
            }else{
                blocks[i].next = isClockWise ? blocks[i + size] : blocks[i - size];
            }
        }

        // link right from top to bottom
        for (int i = (size * 2 -1); i < size * size; i += size){
            // The loop starts in the second row, so the top-right corner keeps its first-line
            // link; the bottom-right corner gets the same link the last-line loop gave it.
            if (i == (size * size -1)) {
                blocks[i].next = isClockWise ? blocks[i - size] : blocks[i - 1];
            } else {
                blocks[i].next = isClockWise ? blocks[i - size] : blocks[i + size];
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is centred on half the measured size. Block rects are set only here, so drawing
        // or animating before the first size change works with zero-sized rects.
        int width =getMeasuredWidth();
        int height = getMeasuredHeight();
        int xCenter = width/2;
        int yCenter = height/2;

        layoutBlocks(blocks, xCenter, yCenter, blockInterval, blockWidth);
        // Places the moving block on the rect of the block after initPosition, ready for the first
        // step.
        syncMovingBlock(blocks, movingBlock, initPosition, clockwise);

    }

    private void layoutBlocks(Block[] blocks, int xCenter, int yCenter, float interval, float blockWidth) {
        // size is the full block side. The first left and top centre the grid: 4 lines, side 60,
        // interval 10 and centre 200 give 200-120-10-5 = 65, so the 270-wide grid spans 65 to 335;
        // 3 lines with half width 30 give 200-60-10-30 = 100 for a 200-wide grid.
        float size = 2 * blockWidth;
        float left, top;
        int l = (int) Math.sqrt(blocks.length);
        if (l % 2 == 0) {
            left = xCenter - (l / 2) * size - (l / 2 - 1) * interval - interval / 2;
            top = yCenter - (l / 2) * size - (l / 2 - 1) * interval - interval / 2;
        } else {
            left = xCenter - (l / 2) * size - (l / 2) * interval - blockWidth;
            top = yCenter - (l / 2) * size - (l / 2) * interval - blockWidth;
        }

        // Row 0 is built left to right from block 0, each rect shifted by one side plus one
        // interval; every later row copies the row above and shifts it down by the same step.
        for (int i = 0; i < l; i++) {
            for (int j = 0; j < l; j++) {
                if (i == 0) {
                    if (j == 0) {
                        blocks[0].rect.set(left, top, left + size, top + size);
                    } else {
                        blocks[i * l + j].rect.set(blocks[i * l + j - 1].rect);
                        blocks[i * l + j].rect.offset(size + interval, 0);
                    }
                } else {
                    blocks[i * l + j].rect.set(blocks[i * l + j - l].rect);
                    blocks[i * l + j].rect.offset(0, size + interval);
                }
            }
        }
    }

    private void syncMovingBlock(Block[] blocks, MovingBlock movingBlock, int currentPosition, boolean clockwise) {
        Block currentBlock = blocks[currentPosition];
        Block nextBlock = currentBlock.next;
        movingBlock.rect.set(nextBlock.rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fixed blocks are drawn first and the canvas is rotated only afterwards, so the rotation
        // affects the moving block alone.
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i].visible) {
                canvas.drawRoundRect(blocks[i].rect, fixAngle, fixAngle, paint);
            }
        }
        if (movingBlock.visible){
            // Turns the moving block about its pivot corner, with the angle negated when the ring
            // runs counter-clockwise.
            canvas.rotate(clockwise ? rotation : -rotation, movingBlock.centerX, movingBlock.centerY);
            canvas.drawRoundRect(movingBlock.rect, moveAngle, moveAngle, paint);
        }
    }

    public void start(){
        // Returns early while a step runs or when the view is not VISIBLE, so a hidden view never
        // starts the loop.
        if (animating || getVisibility() != View.VISIBLE){
            return;
        }
        animating = true;
        looping = true;
        // block is the gap and nextBlock is the block that will move into it.
        Block block = blocks[currentPosition];
        Block nextBlock = block.next;
        animatorSet = new AnimatorSet();
        ValueAnimator animator1 = createMoveAnimator(block, nextBlock);
        ValueAnimator animator2 = createRotateAnimator();
        // The set's interpolator is applied to both child animators, so move and rotation progress
        // together.
        animatorSet.setInterpolator(interpolator);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The moving block takes over the next block's rect and index, and that block is
                // hidden so only the moving one is seen.
                resetMovingBlock();
                blocks[currentPosition].next.visible = false;
                movingBlock.visible = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The old gap is filled, the block that moved becomes the new gap, and another
                // step is chained if looping is still set; with 3 lines clockwise, a gap at 1
                // moves to 0. animating is cleared first so the chained start call is not turned
                // away.
                animating = false;
                blocks[currentPosition].visible = true;
                currentPosition = blocks[currentPosition].next.index;
                movingBlock.visible = false;
                if (looping){
                    start();
                }
            }
        });
        animatorSet.start();
    }

    private ValueAnimator createMoveAnimator(Block block, Block nextBlock) {
        // The block moves by only one blockInterval; the 90-degree turn about a corner carries it
        // one block side, so together they cover the step from its cell into the gap.
        ValueAnimator animator = new ValueAnimator().setDuration(moveDuration);
        boolean isHorizontalMove = isHorizontalMove(block, nextBlock);
        float from = 0f;
        float to = 0f;
        // Only the index order decides the direction, since both clockwise values test the same
        // order. Along a row a higher-index gap lies to the right, so left grows; in a column a
        // lower-index gap lies above, so top shrinks.
        if (isHorizontalMove) {
            if (clockwise && block.index > nextBlock.index || !clockwise && block.index > nextBlock.index) {
                from = nextBlock.rect.left;
                to = nextBlock.rect.left + blockInterval;
            }
            if (clockwise && block.index < nextBlock.index || !clockwise && block.index < nextBlock.index) {
                from = nextBlock.rect.left;
                to = nextBlock.rect.left - blockInterval;
            }
            animator.setValues(PropertyValuesHolder.ofFloat("left", from, to));
        } else {
            if (clockwise && block.index < nextBlock.index || !clockwise && block.index < nextBlock.index) {
                from = nextBlock.rect.top;
                to = nextBlock.rect.top - blockInterval;
            }
            if (clockwise && block.index > nextBlock.index || !clockwise && block.index > nextBlock.index) {
                from = nextBlock.rect.top;
                to = nextBlock.rect.top + blockInterval;
            }
            animator.setValues(PropertyValuesHolder.ofFloat("top", from, to));
        }

        // Only one of left and top was defined, so getAnimatedValue returns null for the other and
        // that axis is left alone.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object left = animation.getAnimatedValue("left");
                Object top = animation.getAnimatedValue("top");
                if (left != null) {
                    movingBlock.rect.offsetTo((Float) left, movingBlock.rect.top);
                }
                if (top != null) {
                    movingBlock.rect.offsetTo(movingBlock.rect.left, (Float) top);
                }
                updateCorner(movingBlock, clockwise);
                invalidate();
            }
        });
        return animator;
    }

    /**
     * 水平移动
     */
    private boolean isHorizontalMove(Block block, Block nextBlock) {
        // Cells in one column share their left edge, so any difference in left means a move along
        // a row.
        return block.rect.left - nextBlock.rect.left != 0;
    }

    /**
     * 更改角点
     */
    private void updateCorner(MovingBlock movingBlock, boolean clockwise) {
        // Picks the corner of the moving rect that the rotation pivots about, by where the moving
        // block sits: the four corners first, then the left column, top row, right column and
        // bottom row, whose pivot also depends on direction. For example, block 0 moving right
        // into a gap at 1 pivots on its bottom-right corner.
        if (movingBlock.index == 0) {
            movingBlock.centerX = movingBlock.rect.right;
            movingBlock.centerY = movingBlock.rect.bottom;
        } else if (movingBlock.index == lineNumber * lineNumber - 1) {
            movingBlock.centerX = movingBlock.rect.left;
            movingBlock.centerY = movingBlock.rect.top;
        } else if (movingBlock.index == lineNumber * (lineNumber - 1)) {
            movingBlock.centerX = movingBlock.rect.right;
            movingBlock.centerY = movingBlock.rect.top;
        } else if (movingBlock.index == lineNumber - 1) {
            movingBlock.centerX = movingBlock.rect.left;
            movingBlock.centerY = movingBlock.rect.bottom;
        } else if (movingBlock.index % lineNumber == 0) {
            movingBlock.centerX = movingBlock.rect.right;
            movingBlock.centerY = clockwise ? movingBlock.rect.top : movingBlock.rect.bottom;
        } else if (movingBlock.index < lineNumber){
            movingBlock.centerX = clockwise ? movingBlock.rect.right : movingBlock.rect.left;
            movingBlock.centerY = movingBlock.rect.bottom;
        } else if ((movingBlock.index + 1) % lineNumber == 0) {
            movingBlock.centerX = movingBlock.rect.left;
            movingBlock.centerY = clockwise ? movingBlock.rect.bottom : movingBlock.rect.top;
        } else if (movingBlock.index > (lineNumber - 1) * lineNumber) {
            movingBlock.centerX = clockwise ? movingBlock.rect.left : movingBlock.rect.right;
            movingBlock.centerY = movingBlock.rect.top;
        }
    }

    private ValueAnimator createRotateAnimator() {
        // Runs from 0 to 90 degrees over the same duration as the move; onDraw applies the value
        // with a sign chosen by clockwise.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 90).setDuration(moveDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                rotation = (Float) animatedValue;
                invalidate();
            }
        });
        return animator;
    }

    private void resetMovingBlock() {
        // Reads the next block of the current gap, so it must run before onAnimationEnd advances
        // currentPosition.
        movingBlock.rect.set(blocks[currentPosition].next.rect);
        movingBlock.index = blocks[currentPosition].next.index;
        updateCorner(movingBlock, clockwise);
    }

    public void stop(){
        // Only clears looping: the running step finishes and then no new step is chained.
        looping = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the earlier step is still running, setting looping again is enough because its end
        // handler chains the next step; otherwise the loop is restarted.
        if (loopOnAttach) {
            loopOnAttach = false;
            if (animating) {
                looping = true;
            } else {
                start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves whether the loop was running before stop clears looping.
        loopOnAttach = looping;
        stop();
        super.onDetachedFromWindow();
    }


    private class Block {
        public int index;
        public boolean visible;
        public RectF rect;
        /**
         * Next cell along the ring; null for inner cells.
         */
        public Block next;
    }

    private class MovingBlock {
        public RectF rect;
        /**
         * Pivot point for the rotation, set by updateCorner.
         */
        public float centerX;
        public float centerY;
        public int index;
        public boolean visible;
    }
}
