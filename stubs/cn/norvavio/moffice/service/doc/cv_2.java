// Stand-in for the office document service's shape interface under its obfuscated name cv_2 (host program, not in the tree): only the members the signature code calls.
package cn.norvavio.moffice.service.doc;

import android.os.RemoteException;

public interface cv_2 {
    /** The shape's type. */
    MsoShapeType Z() throws RemoteException;

    /** The shape's name. */
    String b() throws RemoteException;

    /** Shows or selects the shape. */
    void b(MsoTriState visible) throws RemoteException;

    /** The text frame. */
    Frame T() throws RemoteException;

    /** The outline. */
    Line y() throws RemoteException;

    /** The fill. */
    Filling l() throws RemoteException;

    /** The items of a group. */
    bd_2 n() throws RemoteException;

    interface Frame {
        /** Whether the frame holds text. */
        boolean f() throws RemoteException;

        /** The text. */
        ae_2.TextRange s() throws RemoteException;
    }

    interface Line {
        void b(MsoTriState visible) throws RemoteException;
    }

    interface Filling {
        void c(MsoTriState visible) throws RemoteException;
    }
}
