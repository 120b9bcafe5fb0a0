/*
 * Groups a title, subtitle and action id for each error: attempts, login, code expired, code
 * mismatch and resend attempts. All of them point at phone_verification_ resources.
 */
package app.resources3;

/**
 * The texts of the e-mail code screen's dialogs.
 */
public final class StringRes {

    public static final int attemptsErrorDialogTitle = R.string.phone_verification_attempts_error_title;
    public static final int attemptsErrorDialogSubtitle = R.string.phone_verification_attempts_error_subtitle;
    /**
     * This action id is shared with code expired, code mismatch and resend attempts, so editing
     * phone_verification_error_action changes all four buttons.
     */
    public static final int attemptsErrorDialogAction = R.string.phone_verification_error_action;
    public static final int loginErrorTitle = R.string.phone_verification_login_error_title;
    public static final int loginErrorSubtitle = R.string.phone_verification_login_error_subtitle;
    /**
     * Only the login error has an action text of its own.
     */
    public static final int loginErrorAction = R.string.phone_verification_login_error_action;
    public static final int codeExpiredErrorTitle = R.string.phone_verification_code_expired_title;
    public static final int codeExpiredErrorSubtitle = R.string.phone_verification_code_expired_subtitle;
    public static final int codeExpiredErrorAction = R.string.phone_verification_error_action;
    public static final int codeMismatchErrorTitle = R.string.phone_verification_code_mismatch_title;
    public static final int codeMismatchErrorSubtitle = R.string.phone_verification_code_mismatch_subtitle;
    public static final int codeMismatchErrorAction = R.string.phone_verification_error_action;
    public static final int resendAttemptsErrorDialogTitle = R.string.phone_verification_resend_error_title;
    public static final int resendAttemptsErrorDialogSubtitle = R.string.phone_verification_resend_error_subtitle;
    public static final int resendAttemptsErrorDialogAction = R.string.phone_verification_error_action;

    private StringRes() {
    }
}
