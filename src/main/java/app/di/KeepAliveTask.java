package app.di;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The asset-delivery service's keep-alive call, run as a task of the service connection: the
 * service's answer goes to callbackSource.
 */
public final class KeepAliveTask extends Task
{
    public final ChunkService service;
    public final TaskCompletionSource callbackSource;

    public KeepAliveTask(ChunkService service, final TaskCompletionSource source, final TaskCompletionSource callbackSource) {
        super(source);
        this.service = service;
        this.callbackSource = callbackSource;
    }

    @Override
    public final void execute() {
        try {
            ((AssetModuleService)service.connection.service).keepAlive(service.packageName, ChunkService.callOptions(), new KeepAliveCallback(this.service, this.callbackSource));
        }
        catch (RemoteException ex) {
            // A RemoteException is reported under the "keepAlive" tag and not thrown further.
            ChunkService.log.error(ex, "keepAlive");
        }
    }


}
