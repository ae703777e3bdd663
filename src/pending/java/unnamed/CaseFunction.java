package unnamed;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class CaseFunction implements Function2 {
    public final int kind;
    public final Function1 function;

    public CaseFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.function.invoke(obj);
            case 1:
                this.function.invoke(obj);
                return Boolean.TRUE;
            case 2:
                return this.function.invoke(obj);
            case 3:
                return this.function.invoke(obj);
            case 4:
                return this.function.invoke(obj);
            case 5: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 6: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 7: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 8: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 9: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 10: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 11: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 12: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 13: {
                boolean started = SplashActivity.started;
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 14: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 15: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 16: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 17: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 18: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 19: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 20: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 21: {
                boolean started = SplashActivity.started;
                this.function.invoke(obj);
                return 1L;
            }
            case 22: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 23: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 24: {
                boolean started = SplashActivity.started;
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 25: {
                boolean started = SplashActivity.started;
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
            case 26: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 27: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            case 28: {
                boolean started = SplashActivity.started;
                return this.function.invoke(obj);
            }
            default: {
                boolean started = SplashActivity.started;
                this.function.invoke(obj);
                return Boolean.TRUE;
            }
        }
    }
}
