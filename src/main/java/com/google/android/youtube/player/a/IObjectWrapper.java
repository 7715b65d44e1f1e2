package com.google.android.youtube.player.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IObjectWrapper extends IInterface {
    public class Stub extends Binder implements IObjectWrapper {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in the same process return this
            // object itself rather than a Proxy.
            attachInterface(this, "com.google.android.youtube.player.internal.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The instanceof check keeps an object registered under this descriptor but of another
            // type from being cast.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.youtube.player.internal.dynamic.IObjectWrapper");
            if (queryLocalInterface != null && queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            // A remote binder is wrapped in a Proxy that only holds the IBinder and sends no
            // transactions of its own.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            boolean b = true;
            switch (n) {
                default: {
                    // Unknown codes go to Binder's default handling and its result is returned.
                    b = super.onTransact(n, parcel, parcel2, n2);
                    break;
                }
                // INTERFACE_TRANSACTION: reply with the interface descriptor
                case 1598968902: {
                    parcel2.writeString("com.google.android.youtube.player.internal.dynamic.IObjectWrapper");
                    break;
                }
            }
            return b;
        }

        private static final class Proxy implements IObjectWrapper {
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
