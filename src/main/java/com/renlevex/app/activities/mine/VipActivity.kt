/*
 * Lists purchasable goods, keeps exactly one selected, and on pay checks VIP status and the
 * agreement checkbox, asks for confirmation, requests a pre-order through VipViewModel and hands
 * the returned signed fields to the WeChat SDK. The goods list is shared: loadGoods refills it,
 * item clicks rewrite its isSelected flags, and the adapter reads it directly. mViewModel is
 * lateinit, so initViewModel has to run before initView calls loadGoods. The loading indicator
 * shown on confirmation is dismissed here only on the failure paths.
 */
package com.renlevex.app.activities.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kongzue.dialogx.dialogs.MessageDialog
import com.selladex.lib_base.widgets.recycler.BaseViewHolder
import com.selladex.lib_base.widgets.recycler.SimpleBaseAdapter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.renlevex.app.activities.mine.model.PayModel
import com.renlevex.app.db.model.GoodModel
import com.wenanxiezuo.app.wxapi.WXPayEntryActivity
import app.ui.web.model.WebArgs
import app.manager.AppNavigator
import app.manager.UserManager
import app.network2.AppConstants

class VipActivity : AppBaseActivity(), View.OnClickListener {
    companion object {
        fun launch(mContext: Context) {
            mContext.startActivity(Intent(mContext, VipActivity::class.java))
        }
    }

    lateinit var mViewModel: VipViewModel
    private var adapter: SimpleBaseAdapter<GoodModel>? = null
    /**
     * Mutated in place and never reassigned, because the adapter holds this same list and only
     * needs notifyDataSetChanged to see changes.
     */
    private val goods = ArrayList<GoodModel>()

    override fun getLayoutId(): Int = com.wenanxiezuo.app.R.layout.activity_vip
    override fun getStatusBarColor(): Int = com.wenanxiezuo.app.R.color.black

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[
            VipViewModel::class.java
        ]
    }

    override fun initView() {
        setupAdapter()
        loadGoods()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.tvService).setOnClickListener(this)
        clearPrivacyCheck()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.wenanxiezuo.app.R.id.tv_pay -> {
                // Falls back to the first good when no flag is set; an empty list shows a toast
                // and stops.
                val selected = goods.firstOrNull { it.isSelected } ?: goods.getOrNull(0)
                if (selected == null) {
                    showToast("无可购买的商品")
                    return
                }
                purchase(selected)
            }

            com.wenanxiezuo.app.R.id.tvService -> AppNavigator.openWeb(this, WebArgs(AppConstants.vipHelpUrl, "付费协议"))

            com.wenanxiezuo.app.R.id.iv_close -> finish()
        }
    }

    fun clearPrivacyCheck() {
        // Runs on every initView, so the agreement has to be ticked again each time the screen
        // opens.
        findViewById<CheckBox>(R.id.cbPrivacy)?.isChecked = false
    }

    fun setupAdapter() {
        adapter = SimpleBaseAdapter(this, com.wenanxiezuo.app.R.layout.item_good, goods, object : SimpleBaseAdapter.AdapterListener<GoodModel> {
            override fun onViewHolderCreated(holder: BaseViewHolder<GoodModel>) {
                super.onViewHolderCreated(holder)
                // Binds the whole row so a tap anywhere on it reaches onItemClick.
                holder.bindClickListener(holder.itemView)
            }

            override fun onItemBind(holder: BaseViewHolder<GoodModel>, item: GoodModel, position: Int) {
                holder.itemView.isSelected = item.isSelected
                holder.findView<TextView>(com.wenanxiezuo.app.R.id.tv_title)?.text = item.title
            }

            override fun onItemClick(holder: BaseViewHolder<GoodModel>, item: GoodModel, view: View) {
                super.onItemClick(holder, item, view)
                // Keeps a single selection: tapping the third of three goods leaves only that one
                // true. The comparison uses GoodModel equality, so goods that compare equal would
                // all be selected.
                goods.forEach { it.isSelected = it == item }
                adapter?.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_goods).adapter = adapter
    }

    fun loadGoods() {
        mViewModel.loadGoods(this) { data ->
            goods.clear()
            data?.let { goods.addAll(it) }
            // Preselect the first good, if there is one
            goods.getOrNull(0)?.isSelected = true
            adapter?.notifyDataSetChanged()
        }
    }

    fun purchase(model: GoodModel) {
        // The VIP check comes before the agreement check, so members get the VIP toast even with
        // the box unticked.
        if (UserManager.isVip()) {
            showToast("您已是会员，无需购买")
            return
        }
        val privacy = findViewById<CheckBox>(R.id.cbPrivacy)
        if (!privacy.isChecked) {
            showToast("请先阅读并同意星河付费协议")
            return
        }
        showPurchaseDialog(model)
    }

    fun showPurchaseDialog(model: GoodModel) {
        MessageDialog.show(
            "温馨提示",
            "本产品为虚拟商品，由于虚拟产品的性质和特征，购买后不支持退货、换货，是否确认购买?"
        ).setOkButton("确定购买") { _, _ ->
            showLoading()
            // A null result means the view model has already shown a toast, so only the loading
            // indicator needs clearing.
            mViewModel.requestPay(model.id.toString()) { pay ->
                if (pay != null) {
                    launchWxPay(pay)
                } else {
                    dismissDialog()
                }
            }
            // Returning false lets the dialog close once the request has started.
            false
        }.setCancelButton("取消") { d, v -> cancelDialog(d, v) }
    }

    private fun launchWxPay(model: PayModel) {
        val appId = WXPayEntryActivity.APP_ID
        val api = WXAPIFactory.createWXAPI(this, appId, false)
        // Without WeChat installed the request cannot be sent, so the loading indicator is cleared
        // and the flow stops.
        if (!api.isWXAppInstalled) {
            dismissDialog()
            showToast("请安装微信")
            return
        }
        // If wxPayModel is null, the let yields null and the elvis dismisses loading. sendReq
        // returns a Boolean, so a sent request never reaches the elvis and the indicator stays up.
        model.wxPayModel?.let { pay ->
            val req = PayReq()
            req.appId = appId
            req.partnerId = pay.partnerId
            req.prepayId = pay.prepayId
            req.nonceStr = pay.nonceStr
            req.timeStamp = pay.timestamp
            // The package value and sign type are fixed here rather than read from the pay model.
            req.packageValue = "Sign=WXPay"
            req.signType = "RSA"
            req.sign = pay.sign
            api.sendReq(req)
        } ?: dismissDialog()
    }

    /**
     * Always returns false so Cancel simply closes the dialog; both parameters are ignored.
     */
    private fun cancelDialog(dialog: MessageDialog, view: View): Boolean = false
}
