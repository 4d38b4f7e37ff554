// Replacement for the emoji popup library, which is not served here, written from this project's
// calls: a popup over the keyboard with a grid of emoji (Unicode text, no images) and a backspace
// key, each tap handed to the listener set for it.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EmojiconsPopup extends PopupWindow {
    /** The Emoticons block of Unicode, U+1F600 to U+1F64F. */
    private static final int FIRST_EMOJI = 0x1F600, EMOJI_COUNT = 80;

    private final View rootView;
    private final List<String> emoji = new ArrayList<>();
    private OnEmojiconClickedListener clickedListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnSoftKeyboardOpenCloseListener keyboardListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        for (int i = 0; i < EMOJI_COUNT; i++) {
            emoji.add(new String(Character.toChars(FIRST_EMOJI + i)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_gallery_item, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickedListener != null) {
                    clickedListener.onEmojiconClicked(new Emojicon(emoji.get(position)));
                }
            }
        });
        Button backspace = new Button(context);
        backspace.setText("⌫");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
    }

    /** Covers the keyboard the popup was made for. */
    public void setSizeForSoftKeyboard() {
        // The library measures the soft keyboard's height on each layout change and sizes the
        // popup to it. This stub instead sets the popup height at once to the root view's current
        // height.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, rootView.getHeight());
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The library calls onKeyboardOpen and onKeyboardClose when layout shows the soft keyboard
        // opening or closing. This stub calls them when the popup is shown or dismissed.
        if (keyboardListener != null) {
            keyboardListener.onKeyboardOpen(getHeight());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (keyboardListener != null) {
            keyboardListener.onKeyboardClose();
        }
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        backspaceListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        keyboardListener = listener;
    }

    /** One emoji of the grid. */
    public static class Emojicon {
        private final String emoji;

        Emojicon(String emoji) {
            this.emoji = emoji;
        }

        public String getEmoji() {
            return emoji;
        }
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyboardHeight);

        void onKeyboardClose();
    }
}
