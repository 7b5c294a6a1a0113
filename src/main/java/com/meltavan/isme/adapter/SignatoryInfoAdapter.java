/*
 * Multi-type adapter for signatory info rows that registers two item delegates, one for person
 * signers and one for enterprise signers, each holding a reference back to this adapter.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.adapter.itemdelegate.SignatoryEnterpriseItem;
import com.meltavan.isme.adapter.itemdelegate.SignatoryPersonItem;

/**
 * 签署人信息adapter
 */
public class SignatoryInfoAdapter extends MultiItemTypeAdapter<SignerInfoEntity> {

    public SignatoryInfoAdapter() {
        super();
        addItemViewDelegate(new SignatoryPersonItem(this));
        addItemViewDelegate(new SignatoryEnterpriseItem(this));
    }
}
