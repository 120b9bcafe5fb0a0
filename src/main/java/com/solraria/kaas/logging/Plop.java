/*
 * Static logging front end in which each call to d, i, w, e, v or wtf walks the shared TREES list
 * and forwards to every tree whose minimum level lets that call through. Each tree pairs a
 * LogLevel threshold with a Logger sink and works out a tag per call, taking either one set
 * earlier through tag() on the same thread or the simple name of the calling class read from a
 * synthetic stack trace. Until trees are registered with addTree or addTrees, every call returns
 * at once without output.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code Plop} is a wrapper around any given logging library to manage logging trees
 * It provides {@link Plop.Tree} base implementation and some prefabricated, including
 * {@link DebugTree} and {@link ProductionTree}, which return their respective
 * logging levels and rely on Android internal log methods to print the output.
 * <p>
 * Depending on type of your constructed application, you should add a default tree based on
 * your needs. For example, for a debug build you need to add a {@link DebugTree}
 * and for a production
 * applications you would want to add a {@link ProductionTree} at least, if no custom logging service is used.
 */
@Keep
public class Plop {

    /**
     * Matches one or more trailing $<digits> segments, as in anonymous class names like Outer$1$2,
     * so that they can be stripped.
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");
    /**
     * Captures the text between the last pair of $ signs, so for Outer$Mid$Inner the group is Mid.
     */
    private static final Pattern LAMBDA_CLASS = Pattern.compile(".*\\$(.*?)\\$");

    /**
     * Registered trees in insertion order, which is also the order in which they receive each
     * message; addTree, addTrees, cleanTrees and tag lock on this list.
     */
    private static final List<Tree> TREES = new ArrayList<>();
    /**
     * Tags longer than this are cut to their first 23 characters.
     */
    private static final int MAX_TAG_LENGTH = 23;

    public static void addTree(Tree tree) {
        synchronized (TREES) {
            TREES.add(tree);
        }
    }

    public static void addTrees(List<Tree> trees) {
        synchronized (TREES) {
            TREES.addAll(trees);
        }
    }

    public static void cleanTrees() {
        synchronized (TREES) {
            TREES.clear();
        }
    }

    /**
     * A tree logs a call when its own priority is at most the priority of the call's level, so
     * NONE at 1000, which is above every level a call uses, silences the tree.
     */
    public enum LogLevel {
        /** Log level for be used only in the development of the application */
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        /** Log level for critical failures. This should be the last resort in any exception catch block. */
        ERROR(4),
        /** A level that can be used to not log anything */
        NONE(1000);

        private int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    public static class Tree {

        /**
         * Index into the synthetic stack trace, where 0 is getTag, 1 is the Plop method that
         * called it and 2 is the code that called Plop.
         */
        private static final int DEFAULT_CALL_STACK_INDEX = 2;
        /**
         * Per-thread, one-shot tag that tag() sets and the next getTag on this tree and thread
         * clears.
         */
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();
        private final Logger logger;
        private final LogLevel level;
        private final int callStackIndex;

        public Tree(LogLevel level, Logger logger) {
            this(level, logger, DEFAULT_CALL_STACK_INDEX);
        }

        public Tree(LogLevel level, Logger logger, int callStackIndex) {
            this.logger = logger;
            this.level = level;
            this.callStackIndex = callStackIndex;
        }

        /**
         * Returns the pending explicit tag and removes it so that it covers one call only, or else
         * builds a tag from the class of the frame at callStackIndex. Plop calls this only for
         * trees whose level passed, so a tree that filters out a call keeps its pending tag for a
         * later one.
         */
        String getTag() {
            String tag = explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
                return tag;
            }

            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // A trace with no frame at callStackIndex fails here with IllegalStateException
            // instead of an index error.
            if (stackTrace.length <= callStackIndex) {
                throw new IllegalStateException(
                        "Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }
            return createStackElementTag(stackTrace[callStackIndex]);
        }
    }

    /**
     * Strips anonymous-class suffixes, keeps the lambda-pattern group if there is one, drops the
     * package and then truncates. For com.app.Outer$Inner$5 the suffix $5 is removed, and the
     * lambda pattern needs two $ but finds one, so the tag is Outer$Inner.
     */
    private static String createStackElementTag(StackTraceElement element) {
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        m = LAMBDA_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.group(1);
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1);

        if (tag.length() > MAX_TAG_LENGTH) {
            return tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

    /**
     * Sets an explicit tag for the next logger invocation on the current thread
     * @param tag log tag
     */
    public static void tag(String tag) {
        // Every registered tree gets the same tag, but only on the calling thread, and trees added
        // afterwards do not receive it.
        synchronized (TREES) {
            for (Tree tree : TREES) {
                tree.explicitTag.set(tag);
            }
        }
    }


    /**
     * The message goes in as the argument to "%s", so it is never read as a format string, and
     * d("100%") logs 100% instead of throwing; Java chooses this overload over the varargs one
     * when the call passes a single String.
     */
    public static void d(String message) {
        if (TREES.isEmpty()) {
            return;
        }

        for (Tree tree : TREES) {
            // A ProductionTree has WARN priority 3, which is above DEBUG's 1, so it skips this
            // call, while a DebugTree at VERBOSE 0 logs it.
            if (tree.level.priority <= LogLevel.DEBUG.priority) {
                tree.logger.d(tree.getTag(), "%s", message);
            }
        }
    }

    public static void d(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.DEBUG.priority) {
                tree.logger.d(tree.getTag(), message, args);
            }
        }
    }

    public static void e(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.e(tree.getTag(), message, args);
            }
        }
    }

    public static void e(Throwable t, String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.e(tree.getTag(), t, message, args);
            }
        }
    }

    public static void i(String message) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.INFO.priority) {
                tree.logger.i(tree.getTag(), "%s", message);
            }
        }
    }

    public static void i(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.INFO.priority) {
                tree.logger.i(tree.getTag(), message, args);
            }
        }
    }

    public static void v(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.VERBOSE.priority) {
                tree.logger.v(tree.getTag(), message, args);
            }
        }
    }

    public static void v(Throwable t, String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.VERBOSE.priority) {
                tree.logger.v(tree.getTag(), t, message, args);
            }
        }
    }

    public static void w(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.WARN.priority) {
                tree.logger.w(tree.getTag(), message, args);
            }
        }
    }

    public static void w(Throwable t, String message) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.WARN.priority) {
                tree.logger.w(tree.getTag(), t, "%s", message);
            }
        }
    }

    public static void w(Throwable t, String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.WARN.priority) {
                tree.logger.w(tree.getTag(), t, message, args);
            }
        }
    }

    /**
     * wtf uses the ERROR threshold, so any tree that accepts errors also accepts these calls.
     */
    public static void wtf(String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.wtf(tree.getTag(), message, args);
            }
        }
    }

    public static void wtf(Throwable t, String message, Object... args) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.wtf(tree.getTag(), t, message, args);
            }
        }
    }

    /**
     * The throwable-only variants hand the exception to the logger with no message text.
     */
    public static void e(Throwable t) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.e(tree.getTag(), t);
            }
        }
    }

    public static void v(Throwable t) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.VERBOSE.priority) {
                tree.logger.v(tree.getTag(), t);
            }
        }
    }

    public static void w(Throwable t) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.WARN.priority) {
                tree.logger.w(tree.getTag(), t);
            }
        }
    }

    public static void wtf(Throwable t) {
        if (TREES.isEmpty()) {
            return;
        }
        for (Tree tree : TREES) {
            if (tree.level.priority <= LogLevel.ERROR.priority) {
                tree.logger.wtf(tree.getTag(), t);
            }
        }
    }
}
