package com.syrelor.suicTh;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Iterator;
import java.util.Map;

/**
 * The type of target depends on the method called: ExoPlayer for a, SideSheetBehavior for d, and a
 * player value for c. kind is only read by c.
 */
public final class PlayerCallbackHandler implements S.q_2, o0.i_2 {

    public final int kind;
    public final int index;
    public final Object target;

    /**
     * The arguments are stored crosswise: position goes to index and fileCount goes to kind.
     */
    public PlayerCallbackHandler(int position, int fileCount, Object obj) {
        this.kind = fileCount;
        this.target = obj;
        this.index = position;
    }

    public void a(Map map, boolean disabled) {
        ExoPlayer player = (ExoPlayer) this.target;
        // When D(29) is false, the call does nothing.
        if (((A2.k_2) player).D(29)) {
            u0.u_2 playerController = (u0.u_2) player;
            N0.j_2 trackSelectionParameters = (N0.j_2) playerController.V();
            // The builder starts from the current parameters, so any settings not changed here
            // carry over.
            N0.i_2 builder = new N0.i_2(trackSelectionParameters);
            builder.h(this.index, disabled);
            builder.d(this.index);
            Iterator it = map.values().iterator();
            while (it.hasNext()) {
                builder.a((l0.g0_2) it.next());
            }
            playerController.E(new N0.j_2(builder));
        }
    }

    @Override
    public boolean d(View view) {
        ((SideSheetBehavior) this.target).w(this.index);
        return true;
    }

    @Override
    public void c(Object obj) {
        switch (this.kind) {
            case 2:
                ((l0.T_2) obj).z(((u0.P_2) this.target).a, this.index);
                return;
            default:
                ((l0.T_2) obj).B((l0.E_2) this.target, this.index);
                return;
        }
    }
}
