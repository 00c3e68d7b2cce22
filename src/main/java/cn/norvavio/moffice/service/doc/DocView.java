/*
 * Defines a Binder IPC contract for a document view that controls revision display, change
 * tracking, revision navigation, a position value and registered Range callbacks. Callers get an
 * implementation through DocViewStub.asInterface. That returns the object itself when it lives in
 * the same process, and otherwise wraps the binder in DocViewProxy. Each proxy method writes the
 * interface token and its arguments into a Parcel, sends it with a fixed transaction code, and
 * reads back an exception marker and any result. DocViewStub.onTransact reads the same code,
 * checks the token, calls the matching method on the concrete subclass and writes the reply in the
 * same order, so codes, token and field order must stay in step on both sides.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a caller may hold a DocViewProxy, where each call
 * crosses a process boundary and can fail in transit.
 */
public interface DocView extends IInterface {
        void acceptAllRevisions() throws RemoteException;

        /**
         * The Range argument crosses the process boundary as a binder reference rather than as
         * copied data; cases 9 and 10 of onTransact rebuild it on the receiving side.
         */
        void addCallback(Range callback) throws RemoteException;

        WdRevisionsMode getRevisionsMode() throws RemoteException;

        WdRevisionsView getRevisionsView() throws RemoteException;

        boolean isShowRevisions() throws RemoteException;

        boolean isTrackChanges() throws RemoteException;

        void nextRevision() throws RemoteException;

        void previousRevision() throws RemoteException;

        void refresh() throws RemoteException;

        void rejectAllRevisions() throws RemoteException;

        void removeCallback(Range callback) throws RemoteException;

        /**
         * The position travels as a plain long under code 14; nothing in the shown code limits its
         * range.
         */
        void setPosition(long position) throws RemoteException;

        void setRevisionsMode(WdRevisionsMode mode) throws RemoteException;

        void setRevisionsView(WdRevisionsView view) throws RemoteException;

        void setShowRevisions(boolean show) throws RemoteException;

        void setTrackChanges(boolean track) throws RemoteException;

        /**
         * Server side of the contract: a concrete service extends this class and implements the
         * DocView methods, and Binder delivers each incoming call to onTransact, which unpacks it
         * and invokes those methods.
         */
        public abstract static class DocViewStub extends Binder implements DocView {

                /**
                 * Gives null for a null binder and the object itself when queryLocalInterface
                 * yields a DocView, so callers in the same process skip parceling altogether. Only
                 * otherwise does it build a new DocViewProxy around the binder.
                 */
                public static DocView asInterface(IBinder obj) {
                        Object result;
                        if (obj == null) {
                                result = null;
                        } else {
                                // The lookup string must equal the token the proxy writes and
                                // onTransact enforces; all three use the same literal, so changing
                                // one without the others breaks every call.
                                IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.View");
                                if (iin != null && iin instanceof DocView) {
                                        result = (DocView) iin;
                                } else {
                                        // A fresh proxy is created on each call here, so two
                                        // lookups of the same remote binder give two different
                                        // proxy objects sharing one binder.
                                        result = new DocViewStub.DocViewProxy(obj);
                                }
                        }

                        return (DocView) result;
                }

                /**
                 * Dispatches one incoming call by its code: 1 to 16 map to the interface methods,
                 * for example 7 to acceptAllRevisions and 14 to setPosition. These numbers must
                 * match the ones each DocViewProxy method passes to transact. Each handled case
                 * writes writeNoException before any result, so the proxy's readException finds
                 * the marker first and then reads the result in order.
                 */
                public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                        boolean handled;
                        switch (code) {
                                case 1:
                                        // enforceInterface reads the token the proxy wrote first
                                        // and throws a SecurityException when it differs. That
                                        // keeps a parcel meant for another interface from being
                                        // read as DocView arguments.
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        boolean showRevisions = this.isShowRevisions();
                                        reply.writeNoException();
                                        // Booleans travel as an int, 1 for true and 0 for false,
                                        // which the proxy's isShowRevisions turns back into a
                                        // boolean.
                                        reply.writeInt(showRevisions ? 1 : 0);
                                        handled = true;
                                        break;
                                case 2:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        boolean show;
                                        // Any non-zero int counts as true. The proxy always sends
                                        // 1 or 0, but a raw sender writing 5 would also turn
                                        // revision display on.
                                        if (data.readInt() != 0) {
                                                show = true;
                                        } else {
                                                show = false;
                                        }

                                        this.setShowRevisions(show);
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 3:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        // Same int encoding as case 1; the proxy's isTrackChanges
                                        // reads it back after readException.
                                        boolean trackChanges = this.isTrackChanges();
                                        reply.writeNoException();
                                        reply.writeInt(trackChanges ? 1 : 0);
                                        handled = true;
                                        break;
                                case 4:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        boolean track;
                                        if (data.readInt() != 0) {
                                                track = true;
                                        } else {
                                                track = false;
                                        }

                                        this.setTrackChanges(track);
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 5:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        WdRevisionsView currentView = this.getRevisionsView();
                                        reply.writeNoException();
                                        // A nullable Parcelable is sent as a presence int followed
                                        // by its fields: 1 and then writeToParcel when a view
                                        // exists, or a lone 0 for null. The proxy therefore knows
                                        // whether there is anything more to read.
                                        if (currentView != null) {
                                                reply.writeInt(1);
                                                // Flag 1 is
                                                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking
                                                // the object as a return value; the proxy writes
                                                // request arguments with flag 0 instead.
                                                currentView.writeToParcel(reply, 1);
                                        } else {
                                                reply.writeInt(0);
                                        }

                                        handled = true;
                                        break;
                                case 6:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        WdRevisionsView newView;
                                        // Reads the presence int written by the proxy's
                                        // setRevisionsView. A 0 means no fields follow and null is
                                        // passed through, so setRevisionsView in the
                                        // implementation can receive null.
                                        if (data.readInt() != 0) {
                                                newView = WdRevisionsView.CREATOR.createFromParcel(data);
                                        } else {
                                                newView = null;
                                        }

                                        this.setRevisionsView(newView);
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 7:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        // Takes no arguments beyond the token; the reply carries
                                        // only the no-exception marker, which the proxy waits for
                                        // before returning.
                                        this.acceptAllRevisions();
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 8:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        this.rejectAllRevisions();
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 9:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        // The caller's Range arrives as a strong binder reference
                                        // and is converted back into a Range here. A proxy given a
                                        // null callback writes a null binder, and that is what
                                        // asInterface receives.
                                        this.addCallback(Range.Stub.asInterface(data.readStrongBinder()));
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 10:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        // Converted the same way as in case 9, so add and remove
                                        // share one wire format for the callback.
                                        this.removeCallback(Range.Stub.asInterface(data.readStrongBinder()));
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 11:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        this.nextRevision();
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 12:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        this.previousRevision();
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 13:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        this.refresh();
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 14:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        // The long is read straight after the token, mirroring the
                                        // single writeLong in the proxy's setPosition.
                                        this.setPosition(data.readLong());
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 15:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        WdRevisionsMode newMode;
                                        // Same presence-flag framing as case 6, here for
                                        // WdRevisionsMode, with 0 producing a null mode.
                                        if (data.readInt() != 0) {
                                                newMode = WdRevisionsMode.CREATOR.createFromParcel(data);
                                        } else {
                                                newMode = null;
                                        }

                                        this.setRevisionsMode(newMode);
                                        reply.writeNoException();
                                        handled = true;
                                        break;
                                case 16:
                                        data.enforceInterface("cn.norvavio.moffice.service.doc.View");
                                        WdRevisionsMode currentMode = this.getRevisionsMode();
                                        reply.writeNoException();
                                        // Mirrors case 5: 1 plus the mode's fields, or a lone 0
                                        // when getRevisionsMode returns null.
                                        if (currentMode != null) {
                                                reply.writeInt(1);
                                                currentMode.writeToParcel(reply, 1);
                                        } else {
                                                reply.writeInt(0);
                                        }

                                        handled = true;
                                        break;
                                case 1598968902:
                                        // Interface transaction: reply with the descriptor
                                        reply.writeString("cn.norvavio.moffice.service.doc.View");
                                        handled = true;
                                        break;
                                default:
                                        // Codes outside this list go to Binder's own onTransact,
                                        // whose return value reports whether the call was handled.
                                        handled = super.onTransact(code, data, reply, flags);
                        }

                        return handled;
                }

                /**
                 * Client side of the contract: each DocView call is packed into a Parcel, sent
                 * over mRemote, and the reply is unpacked into the return value.
                 */
                private static class DocViewProxy implements DocView {
                        /**
                         * The remote binder that every call goes through; asBinder exposes it so
                         * the proxy can itself be written into a Parcel.
                         */
                        private IBinder mRemote;

                        DocViewProxy(IBinder remote) {
                                this.mRemote = remote;
                        }

                        public void acceptAllRevisions() throws RemoteException {
                                // Pattern shared by every proxy method: obtain request and reply
                                // parcels from the pool, write the token, transact, and call
                                // readException. The finally block recycles both parcels even when
                                // transact or readException throws, so none leak from the pool.
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        // Flag 0 makes this a synchronous call, so transact blocks
                                        // until the stub has run acceptAllRevisions and written
                                        // its reply. Code 7 pairs with case 7 in onTransact.
                                        this.mRemote.transact(7, data, reply, 0);
                                        // readException rethrows an exception the remote side
                                        // recorded in the reply, and returns normally after the
                                        // stub's writeNoException.
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public IBinder asBinder() {
                                return this.mRemote;
                        }

                        public void addCallback(Range callback) throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        IBinder binder;
                                        // A null callback is sent as a null binder instead of
                                        // failing on asBinder.
                                        if (callback != null) {
                                                binder = callback.asBinder();
                                        } else {
                                                binder = null;
                                        }

                                        data.writeStrongBinder(binder);
                                        // Code 9 pairs with case 9, which rebuilds the Range from
                                        // this binder.
                                        this.mRemote.transact(9, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public WdRevisionsMode getRevisionsMode() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                WdRevisionsMode mode;
                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(16, data, reply, 0);
                                        reply.readException();
                                        // The presence int from case 16 is read before the object.
                                        // The reads must follow the stub's write order, or the
                                        // mode's fields would be misread.
                                        if (reply.readInt() != 0) {
                                                mode = WdRevisionsMode.CREATOR.createFromParcel(reply);
                                        } else {
                                                mode = null;
                                        }
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                                return mode;
                        }

                        /**
                         * Same framing as getRevisionsMode, but under code 5, which the stub
                         * answers from getRevisionsView.
                         */
                        public WdRevisionsView getRevisionsView() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(5, data, reply, 0);
                                        reply.readException();
                                        WdRevisionsView view;
                                        if (reply.readInt() != 0) {
                                                view = WdRevisionsView.CREATOR.createFromParcel(reply);
                                        } else {
                                                view = null;
                                        }

                                        // The view is fully read from the reply before returning;
                                        // the finally block then recycles both parcels.
                                        return view;
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }
                        }

                        public boolean isShowRevisions() throws RemoteException {
                                boolean flag = false;
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(1, data, reply, 0);
                                        reply.readException();
                                        // Reads back the 1 or 0 written by case 1; any non-zero
                                        // value yields true.
                                        int value = reply.readInt();
                                        if (value != 0) {
                                                flag = true;
                                        }

                                        boolean result = flag;
                                        return result;
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }
                        }

                        /**
                         * Uses code 3; the reply decoding is the same as in isShowRevisions.
                         */
                        public boolean isTrackChanges() throws RemoteException {
                                boolean flag = false;
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(3, data, reply, 0);
                                        reply.readException();
                                        int value = reply.readInt();
                                        if (value != 0) {
                                                flag = true;
                                        }

                                        boolean result = flag;
                                        return result;
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }
                        }

                        /**
                         * Codes 11, 12 and 13 (next, previous, refresh) carry no arguments and no
                         * result, only the token and the exception marker.
                         */
                        public void nextRevision() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(11, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void previousRevision() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(12, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void refresh() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(13, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void rejectAllRevisions() throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        this.mRemote.transact(8, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        /**
                         * Sends the callback exactly as addCallback does, but under code 10 so the
                         * stub calls removeCallback.
                         */
                        public void removeCallback(Range callback) throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        IBinder binder;
                                        if (callback != null) {
                                                binder = callback.asBinder();
                                        } else {
                                                binder = null;
                                        }

                                        data.writeStrongBinder(binder);
                                        this.mRemote.transact(10, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void setPosition(long position) throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        // The long follows the token directly, matching the
                                        // readLong in case 14.
                                        data.writeLong(position);
                                        this.mRemote.transact(14, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void setRevisionsMode(WdRevisionsMode mode) throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        // Same presence-flag framing the stub uses for replies: 1
                                        // plus the mode's fields, or a lone 0 for null. Flag 0
                                        // marks it as an argument rather than a return value.
                                        if (mode != null) {
                                                data.writeInt(1);
                                                mode.writeToParcel(data, 0);
                                        } else {
                                                data.writeInt(0);
                                        }

                                        this.mRemote.transact(15, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        /**
                         * Code 6 pairs with case 6, which decodes the presence int and view
                         * written below.
                         */
                        public void setRevisionsView(WdRevisionsView view) throws RemoteException {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        if (view != null) {
                                                data.writeInt(1);
                                                view.writeToParcel(data, 0);
                                        } else {
                                                data.writeInt(0);
                                        }

                                        this.mRemote.transact(6, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        public void setShowRevisions(boolean show) throws RemoteException {
                                // The flag is built as a byte and widened to int by writeInt, so
                                // the wire value is 1 for true and 0 for false, as case 2 expects.
                                byte falseValue = 0;
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        byte value = falseValue;
                                        if (show) {
                                                value = 1;
                                        }

                                        data.writeInt(value);
                                        this.mRemote.transact(2, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }

                        /**
                         * Same encoding as setShowRevisions, sent under code 4 so the stub calls
                         * setTrackChanges.
                         */
                        public void setTrackChanges(boolean track) throws RemoteException {
                                byte falseValue = 0;
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();

                                try {
                                        data.writeInterfaceToken("cn.norvavio.moffice.service.doc.View");
                                        byte value = falseValue;
                                        if (track) {
                                                value = 1;
                                        }

                                        data.writeInt(value);
                                        this.mRemote.transact(4, data, reply, 0);
                                        reply.readException();
                                } finally {
                                        reply.recycle();
                                        data.recycle();
                                }

                        }
                }
        }
}
