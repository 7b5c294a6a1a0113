/*
 * Keeps one counter row per key in the invoice-count table, together with the time that row last
 * changed. Lookups go through findByKey. Both incrementCount and resetCount create the row on
 * first use, so callers never insert it themselves. New rows are written with insert2, and
 * existing ones with refresh2, which is an update by primary key.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.gen.InvoiceCountDao;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DataHelperForInvoiceCount extends BaseDatabaseHelper<InvoiceCount, Long> {

    private DaoSession session;

    public DataHelperForInvoiceCount(DaoSession session) {
        this.session = session;
    }

    @Override
    protected AbstractDao<InvoiceCount, Long> getDao() {
        return session.getInvoiceCountDao();
    }

    public InvoiceCount findByKey(String key) {
        // If several rows share the key, only the first one returned is used.
        List<InvoiceCount> list = queryBuilder2().where(InvoiceCountDao.Properties.Key.eq(key)).list();
        return (list!=null && !list.isEmpty()) ? list.get(0) : null;
    }

    /**
     * Returns the count after incrementing, except on first use. There a missing row is created
     * with count 0 and 0 is returned, so successive calls for a new key yield 0, then 1, then 2.
     */
    public int incrementCount(String key) {
        int count = 0;
        InvoiceCount invoiceCount = findByKey(key);
        if(invoiceCount == null) {
            invoiceCount = new InvoiceCount();
            invoiceCount.userKey = key;
            invoiceCount.count = 0;
            invoiceCount.lastTime = new Date().getTime();
            // Inserting writes the generated row id back into the entity, so later updates of this
            // object reach the same row.
            insert2(invoiceCount);
        } else {
            invoiceCount.count ++;
            invoiceCount.lastTime = new Date().getTime();
            refresh2(invoiceCount);
            count = invoiceCount.count;
        }

        return count;
    }

    /**
     * Sets the counter back to 0 and stamps the current time, creating the row if the key has none
     * yet.
     */
    public void resetCount(String key) {
        InvoiceCount invoiceCount = findByKey(key);
        if(invoiceCount == null) {
            invoiceCount = new InvoiceCount();
            invoiceCount.userKey = key;
            invoiceCount.count = 0;
            invoiceCount.lastTime = new Date().getTime();
            insert2(invoiceCount);
        } else {
            invoiceCount.count = 0;
            invoiceCount.lastTime = new Date().getTime();
            refresh2(invoiceCount);
        }
    }
}
