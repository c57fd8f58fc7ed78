/*
 * Draws the shared footer of the onboarding pager: a page indicator plus left and right text
 * actions whose labels and clicks depend on the page class the footer currently represents.
 * represents() stores that class and redraws at once if the view exists; otherwise onCreateView
 * draws the footer once it is inflated. Each click forwards a numeric code to
 * OnboardingActivity.action().
 */
package com.dorvevo.everalbumapp.gui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.OnboardingActivity;

public class OnboardingDecorationFragment extends Fragment {
    /**
     * The page class being decorated; it is null until represents() is called, and redraw() does
     * nothing while it is null.
     */
    Class mRepresents;

    public void represents(Class represented) {
        mRepresents = represented;
        // getView() is null before onCreateView, in which case redraw returns early and
        // onCreateView applies the stored class later.
        redraw(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.onboarding_decoration_generic, container, false);
        redraw(rootView);
        return rootView;
    }

    private void redraw(View v) {
        if (mRepresents == null || v == null)
            return;

        TextView left = (TextView) v.findViewById(R.id.leftAction);
        TextView right = (TextView) v.findViewById(R.id.rightAction);
        ViewGroup pageIndicator = (ViewGroup) v.findViewById(R.id.pageIndicator);

        // Pages are matched by exact class with equals, so a subclass of one of these pages
        // matches no branch and leaves the footer as it was.
        if (mRepresents.equals(CarouselPrivateFragment.class)) {
            // The three carousel pages are steps 0, 1 and 2 of a four-dot indicator; this first
            // one clears the left label and sets no left listener.
            setPage(pageIndicator, 0, 4);
            left.setText("");
            right.setText(R.string.next);
            right.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(1);
            }});
        }
        else if (mRepresents.equals(CarouselUnlimitedFragment.class)) {
            setPage(pageIndicator, 1, 4);
            left.setText(R.string.back);
            left.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(5);
            }});
            right.setText(R.string.next);
            right.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(1);
            }});
        }
        else if (mRepresents.equals(CarouselAutomaticFragment.class)) {
            setPage(pageIndicator, 2, 4);
            left.setText(R.string.back);
            left.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(5);
            }});
            right.setText(R.string.next);
            right.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(1);
            }});
        }
        else if (mRepresents.equals(CarouselSecureFragment.class)) {
            // Passing 0 as the count hides every dot on this page; the two actions send 3 and 4
            // rather than 1 and 5.
            setPage(pageIndicator, 0, 0);
            left.setText(R.string.signupwith);
            left.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(3);
            }});
            right.setText(R.string.signin);
            right.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(4);
            }});
        }
        else if (mRepresents.equals(SourcesFragment.class)) {
            // Sources and upgrade form a separate two-dot sequence; the left label is not touched
            // here, so it keeps whatever it held before.
            setPage(pageIndicator, 0, 2);
            right.setText(R.string.next);
            right.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(1);
            }});
        }
        else if (mRepresents.equals(UpgradeFragment.class)) {
            setPage(pageIndicator, 1, 2);
            // This page keeps only the left action, which sends 2; the right label is not changed.
            left.setText(R.string.skip);
            left.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).action(2);
            }});
            //no right button
        }
    }

    /**
     * Shows the first `of` children of the indicator, hides the rest, and selects only the child
     * at index page. For example, with five dots, setPage(v, 1, 4) shows dots 0 to 3 with dot 1
     * selected and hides dot 4; a page outside 0..of-1 selects none.
     */
    private static void setPage(ViewGroup pageIndicatorView, int page, int of) {
        for (int i = 0; i < pageIndicatorView.getChildCount(); i++) {
            if (i < of) {
                pageIndicatorView.getChildAt(i).setVisibility(View.VISIBLE);
                pageIndicatorView.getChildAt(i).setSelected(i == page);
            }
            else {
                pageIndicatorView.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
