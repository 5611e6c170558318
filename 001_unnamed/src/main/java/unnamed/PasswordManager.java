package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.security.MessageDigest;

/**
 * The SMS password (a drawn pattern) that guards the private messages, with the question and
 * answer that let a user who forgot it reset it. Only SHA-256 digests of the pattern and answer
 * are stored.
 */
public class PasswordManager {

    private static final String PREFS = "sms_password";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_ANSWER = "answer";
    private static final PasswordManager INSTANCE = new PasswordManager();

    public static PasswordManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPasswordSet() {
        return prefs().contains(KEY_PASSWORD);
    }

    public boolean isPasswordEnabled() {
        return isPasswordSet();
    }

    public void savePassword(String pattern) {
        prefs().edit().putString(KEY_PASSWORD, digest(pattern)).apply();
    }

    public boolean checkPassword(String pattern) {
        String stored = prefs().getString(KEY_PASSWORD, null);
        return stored != null && stored.equals(digest(pattern));
    }

    /**
     * Forgets the pattern and the question with its answer.
     */
    public void clearPassword() {
        prefs().edit().remove(KEY_PASSWORD).remove(KEY_QUESTION).remove(KEY_ANSWER).apply();
    }

    public void saveQuestion(String question, String answer) {
        prefs().edit().putString(KEY_QUESTION, question).putString(KEY_ANSWER, digest(answer.trim())).apply();
    }

    public String getQuestion() {
        return prefs().getString(KEY_QUESTION, null);
    }

    public String getLossPreventQuestion() {
        return getQuestion();
    }

    public boolean checkAnswer(String answer) {
        String stored = prefs().getString(KEY_ANSWER, null);
        return stored != null && answer != null && stored.equals(digest(answer.trim()));
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
