/*
 * Builds a minimal BaseActivity subclass under Robolectric and checks two things in one pass: the
 * subclass layout ends up as the single child of the content pane, and setState shows exactly the
 * pane it names. It then drives loading, error and content in turn and checks that a tap on the
 * error pane reaches the subclass's finishLoading.
 */
package com.cyvivo.library.base.module;

import android.view.View;

import com.cyvivo.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The base screen: the subclass layout goes into the content pane, and setState switches panes. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        int errorTaps;

        @Override
        protected int getLayoutId() {
            return R.layout.tab_textview;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected boolean shouldBindButterKnife() {
            return false;
        }

        /**
         * The test counts calls here: one tap on the error pane must raise errorTaps from 0 to 1.
         */
        @Override
        protected void finishLoading() {
            errorTaps++;
        }
    }

    @Test
    public void theLayoutGoesIntoTheContentPaneAndSetStateSwitchesPanes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View content = screen.findViewById(R.id.lin_content);
        // A single child shows the subclass layout was inflated once into the content pane, not
        // added twice or placed beside it.
        assertEquals(1, screen.contentLayout.getChildCount());
        assertNotNull(content);

        screen.setState(BaseActivity.STATE_LOADING);
        assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        screen.setState(BaseActivity.STATE_ERROR);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        // The tap must reach finishLoading through BaseActivity's own click handling on the error
        // pane, since Screen sets no listener itself.
        screen.errorLayout.performClick();
        assertEquals(1, screen.errorTaps);

        screen.setState(BaseActivity.STATE_CONTENT);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }
}
