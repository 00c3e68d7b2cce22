// Stand-in for the office document service's document interface under its obfuscated name ae_2 (host program, not in the tree): only the members the signature code calls; the host hands the object in.
package cn.norvavio.moffice.service.doc;

import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

public interface ae_2 {
    /** The shapes of the document. */
    cy_2 q() throws RemoteException;

    /** The inline shapes of the document. */
    bm_2 O() throws RemoteException;

    /** The document's content. */
    TextRange bf() throws RemoteException;

    /** The current selection. */
    Selection g() throws RemoteException;

    /** The application that shows the document. */
    Application aM() throws RemoteException;

    void protect(WdProtectionType type, boolean noReset, String password, boolean useIRM, boolean enforceStyleLock)
            throws RemoteException;

    interface TextRange {
        /** The text. */
        String be() throws RemoteException;

        /** Sets the text. */
        void d(String text) throws RemoteException;
    }

    interface Selection {
        Variant a(WdInformation type) throws RemoteException;

        /** The range of the selection. */
        TextRange l() throws RemoteException;

        /** The selected shapes. */
        ShapeGroup ah() throws RemoteException;
    }

    interface ShapeGroup {
        /** Groups the shapes. */
        void ag() throws RemoteException;

        /** Sets the name. */
        void a(String name) throws RemoteException;
    }

    interface Application {
        /** The selection. */
        Selection b() throws RemoteException;
    }
}
