package app.di;

import android.content.Context;

import dralalio.launcher.savesystem.Database;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.koin.java.KoinJavaComponent;

/**
 * A change of the launcher database made in the background: its work (runInBackground) reads the
 * stored rows ({@link #storage}) and the items built from them ({@link #itemSource}) and puts what
 * it changes into one batch, which the database service (TransactionRunner) writes in one transaction.
 */
public abstract class DatabaseTask {
    /** True runs the work on the main thread, false on the IO threads. */
    public final boolean onMainThread;
    public final CoroutineScope scope;
    public final TransactionRunner database;
    public final Database storage;
    public final ItemSource itemSource;
    /** What kind of change the task makes, and its flags; the app log names them. */
    public final int kind;
    public final int flags;

    protected DatabaseTask(boolean onMainThread, CoroutineScope scope, TransactionRunner database, Database storage, int kind) {
        this(onMainThread, scope, database, storage, kind, 0);
    }

    protected DatabaseTask(boolean onMainThread, CoroutineScope scope, TransactionRunner database, Database storage, int kind, int flags) {
        this.onMainThread = onMainThread;
        this.scope = scope;
        this.database = database;
        this.storage = storage;
        this.kind = kind;
        this.flags = flags;
        this.itemSource = new ItemSource(KoinJavaComponent.get(Context.class), KoinJavaComponent.get(ShapeSettings.class), scope, storage);
    }

    /** The task's work: what it changes goes into changes. */
    public abstract Object runInBackground(TransactionRunner.Changes changes);

    /** Runs the task in its scope; the database service writes its changes and tells its listeners. */
    public final Job start() {
        return BuildersKt.launch(scope, onMainThread ? Dispatchers.getMain() : Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> {
                    database.run(this);
                    return Unit.INSTANCE;
                });
    }
}
