// Stand-in for the obfuscated Google Play services factory that the copied LauncherUtils builds its
// default value through (factory.create().build()); not served by any registry: it builds an empty value.
// The copied IntProvider reads an int flag through provider, and SpanUtils a value through successState:
// with no flag provider here each reads its default (0, and the empty value).
package app.di;

public final class Services {
    public static final Factory factory = new Factory();
    public static final FlagProvider provider = new FlagProvider();
    public static final ResultState successState = new ResultState();

    public static final class Factory {
        public Builder create() {
            return new Builder();
        }
    }

    public static final class Builder {
        public Object build() {
            return new Object();
        }
    }

    public static final class FlagProvider {
        public IntFlag getValue() {
            return new IntFlag();
        }
    }

    public static final class IntFlag {
        public long getInt() {
            return 0L;
        }
    }

    public static final class ResultState {
        public Result awaitResult() {
            return new Result();
        }
    }

    public static final class Result {
        public Object close() {
            return factory.create().build();
        }
    }
}
