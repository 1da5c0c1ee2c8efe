/*
 * Lists the second-level types passed in through the arguments and reports the chosen one to the
 * host. newInstance stores the parent id, parent type and type list, and initView reads them back
 * to build the adapter. A tap goes through the adapter's item listener to Callback.selectType
 * along with the parent values. The host receives taps only if the context it attaches with
 * implements Callback.
 */
package com.rendator.android.modules.compose.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.compose.adapter.PublishTypeAdapter_2
import com.rendator.android.netdata.publish.TypeResp

class PublishTypeFragment : BaseFragment() {

    var callback : Callback? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // If the attaching context does not implement Callback, callback stays null, so taps on
        // types reach no one.
        if (context is Callback) {
            callback = context
        }
    }

    companion object {

        private const val KEY_PARENT_ID = "parent_id"
        private const val KEY_PARENT_TYPE = "parent_type"
        private const val KEY_TYPES = "types"

        fun newInstance(parentId: Int, parentType: String?, types: ArrayList<TypeResp.Type2>?): PublishTypeFragment {
            val fragment = PublishTypeFragment()
            val args = Bundle()
            args.putString(KEY_PARENT_TYPE, parentType)
            args.putInt(KEY_PARENT_ID, parentId)
            args.putParcelableArrayList(KEY_TYPES, types)
            fragment.arguments = args
            return fragment
        }
    }

    interface Callback {
        fun selectType(parentId: Int, parentType: String?, type: TypeResp.Type2)
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId() = R.layout.fragment_publish_type

    override fun initView() {
        val parentId = arguments?.getInt(KEY_PARENT_ID)
        val parentType = arguments?.getString(KEY_PARENT_TYPE)
        val types = arguments?.getParcelableArrayList<TypeResp.Type2>(KEY_TYPES)
        view!!.findViewById<RecyclerView>(R.id.rv_type_2).layoutManager = LinearLayoutManager(activity)
        // The adapter is created only when both the type list and the activity are non-null.
        // Otherwise, the list gets a null adapter and no click listener is set.
        val adapter = types?.let {
            activity?.let {
                PublishTypeAdapter_2(it, types)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv_type_2).adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // Clicks whose object is not a Type2 are ignored.
                if (obj is TypeResp.Type2) {
                    callback?.selectType(parentId ?: 0, parentType, obj)
                }
            }
        })
    }
}
