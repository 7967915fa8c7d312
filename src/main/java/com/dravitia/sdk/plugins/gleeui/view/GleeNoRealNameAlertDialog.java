package com.dravitia.sdk.plugins.gleeui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.Calendar;

/**
 * Real-name form asking for the name and the 18-digit ID number. Confirm hands the entered data,
 * with birthday and age read from the ID number, to the callback; no server checks it. Skip (only
 * offered when not forced) and back hand on an unverified result. The callback runs exactly once,
 * when the dialog closes.
 */
public class GleeNoRealNameAlertDialog extends DialogBase {

    public interface Callback {
        void run(Result r);
    }

    /**
     * What the form gave; isVerified is false when it was skipped.
     */
    public static class Result {
        public boolean isVerified;
        public int age;
        public String name;
        public String idCard;
        public String birthday;
    }

    private Result result = new Result();

    public GleeNoRealNameAlertDialog(long userId, Boolean force, Callback callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "glee_realname_dialog");
        // force must not be null, since it is unboxed here; when not forced, back also closes with
        // an unverified result.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        // Every close runs the callback with the current result; unless confirm replaced it, that
        // is the default unverified Result.
        setOnDismissListener(d -> callback.run(result));

        EditText name = _view.findViewById(ResUtil.getId(_context, "real_name"));
        EditText idNumber = _view.findViewById(ResUtil.getId(_context, "id_number"));

        Button confirm_button = _view.findViewById(ResUtil.getId(_context, "confirm_button"));
        confirm_button.setOnClickListener(v -> {
            Result entered = read(name.getText().toString().trim(), idNumber.getText().toString().trim());
            if (entered == null) {
                idNumber.setError(_context.getString(ResUtil.getStringId(_context, "glee_realname_invalid")));
                return;
            }
            // Replaced before dismiss so the dismiss listener hands on the entered data.
            result = entered;
            dismiss();
        });

        Button skip_button = _view.findViewById(ResUtil.getId(_context, "skip_button"));
        skip_button.setVisibility(force ? View.GONE : View.VISIBLE);
        skip_button.setOnClickListener(v -> dismiss());
    }

    /**
     * A verified result from a non-empty name and an 18-character ID number whose characters 7-14
     * are a past birth date (yyyyMMdd); null otherwise.
     */
    static Result read(String name, String idCard) {
        // 17 digits and then a digit or X in either case; anything else is rejected before
        // parsing.
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) return null;
        // Characters 7-14 hold yyyyMMdd; for example 19900307 gives year 1990, month 3, day 7.
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        // Clearing the fields makes birth midnight, so a birthday of today still counts as past.
        birth.clear();
        // Calendar months start at 0, hence month - 1.
        birth.set(year, month - 1, day);
        Calendar now = Calendar.getInstance();
        try {
            // Not lenient: a date that does not exist throws here.
            if (birth.getTimeInMillis() > now.getTimeInMillis()) return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Year difference, reduced by one if this year's birthday has not come yet.
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        Result result = new Result();
        result.isVerified = true;
        result.age = age;
        result.name = name;
        result.idCard = idCard;
        // Zero-padded yyyy-MM-dd, built from the digits rather than the Calendar.
        result.birthday = String.format("%04d-%02d-%02d", year, month, day);
        return result;
    }
}
