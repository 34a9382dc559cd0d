package com.quaneria.mantra.util;

import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a value that may arrive later. Ops added before it arrives are queued and then run once
 * with it. A null value counts as "not set", so op() keeps queueing.
 */
public class AsyncOp<TYPE> {
    private TYPE mObj = null;
    private List<Util.Consumer<TYPE>> mOps = new ArrayList<>();

    public AsyncOp() {
    }

    public AsyncOp(Util.Consumer<TYPE> op) {
        mOps.add(op);
    }

    public AsyncOp(TYPE obj) {
        mObj = obj;
    }

    /**
     * Associates the value with this AsyncOp instance and runs pending ops using it.
     *
     * @param obj the AsyncOp value
     * @return true if there were pending ops, false otherwise
     */
    public boolean obj(TYPE obj) {
        // A second obj() call throws. Use reset(TYPE) to replace the value.
        Check.illegalstate.assertNull(mObj, "there is an obj already");
        mObj = obj;
        if (!mOps.isEmpty()) {
            for (Util.Consumer<TYPE> op : mOps) op.accept(obj);
            // Queued ops run only once. Clearing them keeps reset(Consumer) and later calls from
            // running them again.
            mOps.clear();
            return true;
        }
        return false;
    }

    /**
     * Sets/runs a consumer op.
     * <p/>
     * If no value has yet been set, it will wait for the value to occur; otherwise the consumer
     * is run immediately.
     *
     * @param op the op to wait for and use the value
     * @return true if the op was run immediatelly, false if waiting for the associated value
     */
    public boolean op(Util.Consumer<TYPE> op) {
        if (mObj != null) {
            op.accept(mObj);
            return true;
        } else {
            mOps.add(op);
            return false;
        }
    }

    /**
     * Resets the associated value.
     *
     * @param obj the new associated value
     * @return @see {@link #obj(Object)}}
     */
    public boolean reset(TYPE obj) {
        // Clearing first lets the null check in obj() pass. Any ops still queued then run with the
        // new value.
        mObj = null;
        return obj(obj);
    }

    /**
     * Resets the associated ops altogether.
     *
     * @param op the new op to replace
     * @return @see {@link #op(Util.Consumer)}} op}
     */
    public boolean reset(Util.Consumer<TYPE> op) {
        // Drops ops that have not run yet. If a value is already set, the new op runs right away.
        mOps.clear();
        return op(op);
    }
}
