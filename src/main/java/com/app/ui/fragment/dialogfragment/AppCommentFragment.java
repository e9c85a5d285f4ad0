/*
 * Shows a bottom-anchored, full-width dialog with one text field and a send button. Send hides the
 * keyboard, passes the field's text to the host activity's OnArticleSelectedListener and dismisses
 * the dialog. The constructor argument chooses the input mode: -1 keeps the layout's own setting,
 * -2 allows only the characters 0-9, x and X, -3 allows numbers up to 11 characters, and any other
 * value is applied as an InputType. setEditTextContent must be called before the view is built,
 * because onCreateView reads the stored string there.
 */
package com.app.ui.fragment.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.shangc.studytwo.R;

public class AppCommentFragment extends DialogFragment {

	private OnArticleSelectedListener	mListener;
	private EditText					mPlEditText;
	private String						mStringPl;
	/**
	 * -1 leaves the field as the layout defines it; -2 and -3 pick the special modes in
	 * onCreateView; any other value is passed to setInputType unchanged.
	 */
	private int							mInputType = -1;//输入类型

	public AppCommentFragment() {
	}

	public AppCommentFragment(int intype) {
		mInputType = intype;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set in onCreate, before the dialog is built, to take effect.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.shared_dialog);
	}

	/**
	 * The string is read only in onCreateView, so a call made after the view exists does not
	 * change the shown field.
	 */
	public void setEditTextContent(String temp) {
		mStringPl = temp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be requested before the dialog's content is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With a null parent, the root's layout params are not applied; the window's size is set
		// later in onStart.
		View view = inflater.inflate(R.layout.study_detail_pl_dailog_layout, null);

		mPlEditText = (EditText) view.findViewById(R.id.pl_edittext_id);
		if (mInputType != -1) {
			if (mInputType == -2) {
				String digits = "0123456789xX";
				mPlEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
			} else if (mInputType == -3) {
				mPlEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// The field is capped at 11 characters; for example, a twelfth typed digit is
				// dropped.
				mPlEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			} else{
				mPlEditText.setInputType(mInputType);
			}
		}
		view.findViewById(R.id.pl_send_clikc_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.HideKeyboard(v);
				// Whatever is in the field is sent, an empty string included; with no listener the
				// dialog simply closes.
				if (mListener != null)
					mListener.onArticleSelected(mPlEditText.getText().toString());
				dismiss();
			}
		});

		mPlEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each time the field gains focus, the soft keyboard is forced to show.
				if (hasFocus)
					getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			}
		});

		if (!StringUtil.isEmptyString(mStringPl)) {
			// For example, a string containing "@" is put in the field as editable text; any other
			// non-empty string only appears as a hint.
			if (!mStringPl.contains("@")) {
				mPlEditText.setHint(mStringPl);
			} else {
				mPlEditText.setText(mStringPl);
			}
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		super.onAttach(activity);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// setLayout first widens the window while keeping its current height. The attributes read
		// back below are then given a fixed height from space_160 and bottom gravity.
		getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
		WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
		layoutParams.width = dm.widthPixels;
		layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space_160);
		layoutParams.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(layoutParams);
	}
}
