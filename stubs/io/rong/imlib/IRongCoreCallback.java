// Stand-in for RongCloud's IRongCoreCallback (the SDK is not served): the core callback shapes.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Message;

/**
 * Declares only the callback shapes; nothing in this class invokes them.
 */
public class IRongCoreCallback {
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode coreErrorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(IRongCoreEnum.ConnectionErrorCode e);

        public abstract void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus code);
    }

    public interface IGetMessageCallbackEx {
        void onComplete(List<Message> messages, long syncTimestamp, boolean hasMoreMsg, IRongCoreEnum.CoreErrorCode errorCode);

        void onFail(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
