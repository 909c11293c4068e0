/*
 * Runs a stored call: run passes the string C to d.d on the held kl object B. Both switch branches
 * make the same call, so every value of A gives the same effect.
 */
package com.google.android.gms.internal.ads;

public final class ll implements Runnable {

    public final int A;

    public final kl B;

    public final String C;

    public ll(kl owner, String s, int mode) {
        this.A = mode;
        this.B = owner;
        this.C = s;
    }

    @Override
    public final void run() {
        switch (A) {
            case 0: {
                kl kl = B;
                kl.d.d(C);
                return;
            }
            default: {
                kl kl = B;
                kl.d.d(C);
                return;
            }
        }
    }
}
