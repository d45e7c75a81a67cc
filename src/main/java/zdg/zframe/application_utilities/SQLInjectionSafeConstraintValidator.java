package zdg.zframe.application_utilities;

import java.util.regex.Pattern;

public class SQLInjectionSafeConstraintValidator {

    // A value is unsafe when it closes a quote and goes on with SQL: a statement separator, a
    // comment, a boolean test or a keyword.
    private static final Pattern SQL_INJECTION = Pattern.compile(
            "(?i).*('\\s*(;|--|/\\*|\\bor\\b|\\band\\b|\\bunion\\b|\\bselect\\b|\\binsert\\b|\\bupdate\\b|\\bdelete\\b|\\bdrop\\b|\\bexec\\b|\\bcreate\\b|\\balter\\b|\\btruncate\\b)).*",
            Pattern.DOTALL);

    /**
     * Null returns true. Otherwise the result is false only for a quote followed, after optional
     * spaces, by a listed token: "x' OR 1=1" fails, while "O'Brien" passes.
     */
    public static boolean isSqlInjectionSafe(String value) {
        return value == null || !SQL_INJECTION.matcher(value).matches();
    }
}
