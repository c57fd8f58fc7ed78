/*
 * A vertical numeric keypad that collects up to maxLength digits in input and mirrors the digit
 * count as filled dots in a PasscodePatternView. Digit and backspace taps change input and the
 * pattern together, then notify whichever listener is set: UpdateListener while the code is
 * incomplete, PasscodeListener once it reaches maxLength, BackspaceListener after a deletion. Once
 * full, further digits are dropped until a backspace or shakeThen's end action makes room. The
 * keypad views and click wiring come from the layout inflated and bound in init.
 */
package com.dorvevo.everalbumapp.views.passcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.R;

public class PasscodeView extends LinearLayout {

    /**
     * Holds the digits typed so far; its length always equals the pattern view's filled count as
     * long as changes go through this class.
     */
    private String input = "";
    /**
     * Upper bound on input length and the number of pattern cells; read from styleable index 5,
     * default 4.
     */
    private int maxLength;

    private PasscodeListener passcodeListener;
    private UpdateListener updateListener;
    private SkipListener skipListener;
    private BackspaceListener backspaceListener;

    @BindView(R.id.pattern_view)
    PasscodePatternView patternView;

    @BindView(R.id.skip)
    TextView skipButton;

    public interface PasscodeListener {
        void onPasscodeEntered(String passcode);
    }

    public interface UpdateListener {
        void onUpdate(String currentInput);
    }

    public interface SkipListener {
        void onSkip();
    }

    public interface BackspaceListener {
        void onBackspace();
    }

    @SuppressWarnings("unused")
    public PasscodeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    @SuppressWarnings("unused")
    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor nothing is inflated or bound, so patternView and skipButton stay
        // null there.
        if (isInEditMode()) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        inflate(context, R.layout.layout_passcode_keyboard, this);
        // Binding must follow inflate, since it looks up pattern_view, skip and the keypad buttons
        // among the children just added.
        ButterKnife.bind(this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PasscodeView,
                defStyle, 0);

        try {
            boolean allowSkip = a.getBoolean(0, false);
            maxLength = a.getInt(5, 4);
            // Keeps the number of dots equal to the passcode length so a full code fills every
            // dot.
            patternView.setNumCells(maxLength);
            skipButton.setVisibility(allowSkip ? View.VISIBLE: View.INVISIBLE);
        } finally {
            a.recycle();
        }
    }

    @OnClick(R.id.back_space)
    void onBackspaceClick() {
        // An empty input has no digit to drop, and the pattern has no filled dot to remove, so
        // neither listener is told.
        if (input.isEmpty()) {
            // don't try to remove anything if the user clicks backspace before they've
            // entered anything
            return;
        }
        // Drops the last digit, e.g. "123" becomes "12", and the next line removes one dot to
        // match.
        input = input.substring(0, input.length() - 1);
        patternView.removeCell();

        if (backspaceListener != null) {
            backspaceListener.onBackspace();
        }
    }

    @OnClick({
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9,
            R.id.button0})
    void onKeyboardClick(View button) {
        // At full length a tap changes nothing and no listener fires; only a backspace or a shake
        // reset makes room again.
        if (input.length() == maxLength) {
            return; //Throw those away
        }
        // The clicked view's id picks the digit appended; every id not matched above, button9
        // among them, appends "9".
        switch (button.getId()) {
            case R.id.button1:
                input += "1";
                break;
            case R.id.button2:
                input += "2";
                break;
            case R.id.button3:
                input += "3";
                break;
            case R.id.button4:
                input += "4";
                break;
            case R.id.button5:
                input += "5";
                break;
            case R.id.button6:
                input += "6";
                break;
            case R.id.button7:
                input += "7";
                break;
            case R.id.button8:
                input += "8";
                break;
            case R.id.button0:
                input += "0";
                break;
            default:
                input += "9";
                break;
        }
        patternView.addCell();
        // Exactly one listener fires per accepted digit: with maxLength 4, the third digit calls
        // onUpdate("123") and the fourth calls onPasscodeEntered("1234") but not onUpdate.
        if (input.length() == maxLength && passcodeListener != null) {
            passcodeListener.onPasscodeEntered(input);
        } else if (input.length() < maxLength && updateListener != null) {
            updateListener.onUpdate(input);
        }
    }

    @OnClick(R.id.skip)
    void onSkipClick() {
        if (skipListener != null) {
            skipListener.onSkip();
        }
    }

    public String getInput() {
        return input;
    }

    public void shake() {
        // Same shake as shakeThen, with an end action that does nothing beyond the built-in reset.
        this.shakeThen(new Runnable() {
            @Override
            public void run() { }
        });
    }

    public void shakeThen(Runnable endAction) {
        // Animates this view through the values 0, 15, -15 under a two-cycle CycleInterpolator for
        // 700 ms, registering the reset before endAction.
        ViewAnimator.animate(new View[]{this})
                .values(new float[]{0, 15, -15})
                .interpolator(new CycleInterpolator(2))
                .duration(700L)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        // Input and dots are cleared together, after the animation rather than
                        // before, so the entered dots stay visible while the view shakes.
                        input = "";
                        patternView.reset();
                    }
                })
                .onEnd(endAction)
                .start();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setPasscodeListener(PasscodeListener listener) {
        this.passcodeListener = listener;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    public void setSkipListener(SkipListener listener) {
        this.skipListener = listener;
    }

    /**
     * Despite its name, this stores the listener notified after a backspace removes a digit.
     */
    public void setBackpressListener(BackspaceListener listener) {
        this.backspaceListener = listener;
    }

    public View getPasscodePatternView() {
        return patternView;
    }

    public View getSkipButton() {
        return skipButton;
    }

    public void setSkipButtonVisible(boolean visible){
        skipButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
