package com.SydaTro.Ondemand.HomeServiceApp.PasswordDegine;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Password field for the login, sign-up and reset layouts: typed text is masked.
 */
public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
