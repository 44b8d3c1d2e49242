package jp.welvimex.android.chogazo.core.util;

import android.util.Log;

/**
 * ログ出力用ユーティリティクラス。
 */
public final class CgvLog {

    /**
     * VerboseレベルのLogを出力します。
     *
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void v(String message, Object... args) {
    }

    /**
     * DebugレベルのLogを出力します。
     *
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void d(String message, Object... args) {
    }

    /**
     * InfoレベルのLogを出力します。
     *
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void i(String message, Object... args) {
    }

    /**
     * Infoレベルのログを出力します。
     */
    public static void i() {
        // Logs an empty message.
        i("");
    }

    /**
     * WarnレベルのLogを出力します。
     *
     * @param throwable Throwableオブジェクト
     */
    public static void w(Throwable throwable) {
        w(throwable, "");
    }

    /**
     * WarnレベルのLogを出力します。
     *
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void w(String message, Object... args) {
        w(null, message, args);
    }

    /**
     * WarnレベルのLogを出力します。
     *
     * @param throwable Throwableオブジェクト
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void w(Throwable throwable, String message, Object... args) {
    }

    /**
     * ErrorレベルのLogを出力します。
     *
     * @param throwable Throwableオブジェクト
     */
    public static void e(Throwable throwable) {
        e(throwable, "");
    }

    /**
     * ErrorレベルのLogを出力します。
     *
     * @param throwable Throwableオブジェクト
     * @param message ログメッセージ
     * @param args フォーマット引数
     */
    public static void e(Throwable throwable, String message, Object... args) {
        // The message goes through String.format, so a '%' in the message without matching args
        // throws instead of logging.
        printLog(Log.ERROR, String.format(message, args), throwable);
    }

    /**
     * Logを出力します。
     *
     * @param level Logレベル
     * @param message ログメッセージ
     * @param throwable Throwableオブジェクト
     */
    private static void printLog(int level, String message, Throwable throwable) {
        String tagString = null;
        StringBuilder builder = new StringBuilder();

        // The stack trace is captured here so the tag can name the code that called the logger.
        Throwable throwable2 = new Throwable().fillInStackTrace();
        StackTraceElement[] array = throwable2.getStackTrace();

        // Index 2 skips printLog and its direct caller. All remaining CgvLog frames are also
        // skipped, so chained overloads like e(Throwable) still tag the real caller.
        for (int i = 2; i < array.length; i++) {
            String className = array[i].getClassName();
            if (!className.equals(CgvLog.class.getName())) {
                int index = className.lastIndexOf('.');
                tagString = className.substring(index + 1);

                int indexInner = tagString.lastIndexOf('$');
                tagString = tagString.substring(indexInner + 1);
                tagString += "." + array[i].getMethodName() + "(" +  array[i].getLineNumber() + ")";
                break;
            }
        }

        // This happens when every frame belongs to CgvLog or the trace is empty.
        if (tagString == null) {
            tagString = "<unknown>";
        }

        // 疑似スレッド
        builder.append("[");
        // The thread id prefix lets lines from different threads be told apart.
        builder.append(Thread.currentThread().getId());
        builder.append("] ");

        builder.append(tagString);
        builder.append(": ");
        builder.append(message);

        if (throwable != null) {
            builder.append("\n");
            builder.append(Log.getStackTraceString(throwable));
        }

        // All lines use the single tag "CgvLog", while the caller appears inside the message text.
        Log.println(level, "CgvLog", builder.toString());
    }
}
