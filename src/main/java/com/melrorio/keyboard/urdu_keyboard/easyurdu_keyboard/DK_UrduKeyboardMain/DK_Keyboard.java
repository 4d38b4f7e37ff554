package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.DK_UrduKeyboardMain;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.R;

/**
 * A keyboard read from one of the res/xml layouts that remembers its enter key (code 10), so the
 * key's label can follow the editor's action.
 */
public class DK_Keyboard extends Keyboard {
    private Key mEnterKey;

    public DK_Keyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Labels the enter key with the editor's action; with no action, or with the no-enter-action
     * flag, it keeps the plain enter label.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.label = res.getText(R.string.label_go);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.label = res.getText(R.string.label_next);
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.label = res.getText(R.string.label_send);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.label = res.getText(R.string.label_search);
                break;
            default:
                mEnterKey.label = res.getText(R.string.label_enter);
                break;
        }
    }
}
