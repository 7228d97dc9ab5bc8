package butterknife.internal;

/**
 * ButterKnife ignores clicks until the main looper re-arms its static guard; Robolectric drops that
 * pending re-arm when a test ends, so each test that clicks bound views re-arms it first.
 */
public final class ClickGuard {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
