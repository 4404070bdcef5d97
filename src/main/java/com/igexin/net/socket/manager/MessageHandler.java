/*
 * Dispatches socket-manager messages on the given Looper by mapping message.what through
 * HandlerMessages.codes() and HandlerMessagesSwitchMap.ordinals. Each branch reads or writes
 * fields of the SocketManager singleton (socket, connector, writer, reader, pendingRetry), so
 * these changes happen on the handler's looper thread. Case 1 starts a ConnectTask whose listener
 * is a ConnectionAdapter for the manager, case 3 hands a connected Socket to the manager, cases 4
 * and 5 reset or close, and case 6 resets PushCore and forwards an action to ConnectController.
 * Any Throwable is swallowed, so a failing message never propagates out of handleMessage.
 */
package com.igexin.net.socket.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import apkmanager.stringen.v1.StringDecryptor;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.listener.ConnectionListener;
import com.igexin.push.core.PushCore;
import com.igexin.push.connect.ConnectController;

import java.net.Socket;

public final class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // A what outside the codes() array throws and is swallowed below; ordinals without a
            // case label, such as 2, do nothing.
            switch (HandlerMessagesSwitchMap.ordinals[HandlerMessages.codes()[message.what] - 1]) {
                case 1:
                    // start a connect task unless connected or one is already running
                    SocketManager manager = SocketManager.getInstance();
                    // A socket that is still stored but closed does not count as connected, so it
                    // does not block a new connect.
                    boolean isConnected = manager.socket != null && !manager.socket.isClosed();
                    if (isConnected || manager.connector != null) {
                        SdkLog.logVerbose(new StringBuilder(StringDecryptor._se_v1("").intern()).append(isConnected)
                                .append(StringDecryptor._se_v1("").intern()).append(manager.connector).toString());
                        return;
                    }

                    SdkLog.logVerbose(StringDecryptor._se_v1("").intern());
                    ConnectionListener callback = new ConnectionAdapter(manager);
                    // The connector is stored before submission, so a second start message
                    // arriving meanwhile sees it non-null and returns early.
                    manager.connector = new ConnectTask(callback);
                    TaskScheduler.getInstance().submitTask(manager.connector, true);
                    break;
                case 3:
                    SocketManager impl = SocketManager.getInstance();
                    // message.obj must be a Socket; any other type throws a ClassCastException
                    // that the catch below swallows.
                    Socket sock = (Socket) message.obj;
                    impl.connect(sock);
                    break;
                case 4:
                    manager = SocketManager.getInstance();
                    // While pendingRetry stays true, further messages of this kind skip the
                    // scheduled reset.
                    if (manager.resetIfIdle() && !manager.pendingRetry) {
                        manager.resetScheduled();
                        manager.pendingRetry = true;
                    }
                    break;
                case 5:
                    manager = SocketManager.getInstance();
                    manager.flushTasks();
                    // resetIfIdle is only called when at least one of connector, writer or reader
                    // is still set; if it returns false, everything is closed instead of reset.
                    if ((manager.connector == null && manager.writer == null && manager.reader == null) ||
                            manager.resetIfIdle()) {
                        manager.resetScheduled();
                    } else {
                        manager.closeAll();
                    }
                    break;
                case 6:
                    SocketManager.getInstance();
                    PushCore.instance.reset();
                    ConnectController.onAction(HandlerMessages.ACTION);
                    break;
            }
        } catch (Throwable t) {

        }
    }
}
