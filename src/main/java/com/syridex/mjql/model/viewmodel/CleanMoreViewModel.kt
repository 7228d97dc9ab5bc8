package com.syridex.mjql.model.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.syridex.mjql.R
import com.syridex.mjql.model.security.SecurityEntryItemUiModel
import com.syridex.mjql.model.security.SecurityEntryItemUiModel.SecurityEntryItemType
import com.syridex.mjql.utils.Utils
import com.syridex.mjql.utils.sp.helper.AppCacheHelper

class CleanMoreViewModel : ViewModel() {
    /**
     * These flags start true and are read on each setupDataSource call; setting one to false makes
     * the next call show that entry's done text and sort the entry after the pending ones.
     */
    var todoVirus = true
    var todoPic = true
    var todoCpu = true
    fun setupDataSource(context: Context): List<SecurityEntryItemUiModel?> {
        // Ten null slots are filled by index below. Every slot gets assigned, so the returned list
        // holds no nulls even though its element type is nullable.
        val list: MutableList<SecurityEntryItemUiModel?> = arrayOfNulls<SecurityEntryItemUiModel>(10).toMutableList()

        list[0] = SecurityEntryItemUiModel(
            R.mipmap.main_item_virus,
            "病毒查杀",
            if (todoVirus) "可能存在风险" else "全面防护病毒",
            SecurityEntryItemType.VIRUS_SCANNER,
            todoVirus, true
        )
        // The same condition is evaluated twice, once for the text and once for needTodo. The
        // entry is pending only when AppCacheHelper.needMemoryClean is true and
        // Utils.checkMemoryClean is false.
        list[1] = SecurityEntryItemUiModel(
            R.mipmap.main_item_speed,
            "手机加速",
            if (AppCacheHelper.needMemoryClean(context) && !Utils.checkMemoryClean(context)) "内存占用79%" else "已达最佳状态",
            SecurityEntryItemType.PHONE_SPEED,
            AppCacheHelper.needMemoryClean(context) && !Utils.checkMemoryClean(context), true
        )
        // Pending, with the "clean" prompt, only when Utils.checkNotification returns false.
        list[2] = SecurityEntryItemUiModel(
            R.mipmap.main_item_noti,
            "通知清理",
            if (!Utils.checkNotification(context)) "一键清理烦人信息" else "清理完毕",
            SecurityEntryItemType.NOTIFI_CLEAN,
            !Utils.checkNotification(context), false
        )
        list[3] = SecurityEntryItemUiModel(
            R.mipmap.main_item_titok,
            "抖音专清",
            if (!Utils.checkVideoClean(context)) "专项清理垃圾" else "清理完毕",
            SecurityEntryItemType.TIKTOK_CLEAN,
            !Utils.checkVideoClean(context), false
        )
        list[4] = SecurityEntryItemUiModel(
            R.mipmap.ic_tool_pic_clean,
            "图片专清",
            if (todoPic) "专项清理垃圾" else "清理完毕",
            SecurityEntryItemType.PIC_CLEAN,
            todoPic, true
        )
        list[5] = SecurityEntryItemUiModel(
            R.mipmap.ic_tool_cooling,
            "手机降温",
            if (todoCpu) "当前温度过高" else "延长电池寿命",
            SecurityEntryItemType.CPU_COOL,
            todoCpu, false
        )
        // This and the next three entries pass needTodo = false, so they always get sortIndex 1
        // and show fixed text.
        list[6] = SecurityEntryItemUiModel(
            R.mipmap.ic_tool_wechat,
            "微信专清",
            "微信严重占用空间",
            SecurityEntryItemType.WX_CLEAN, false, false
        )
        list[7] = SecurityEntryItemUiModel(
            R.mipmap.ic_tool_clean,
            "垃圾清理",
            "节省至少30%空间",
            SecurityEntryItemType.RUBBISH_CLEAN, false, false
        )
        list[8] = SecurityEntryItemUiModel(
            R.mipmap.main_item_water_malon,
            "西瓜专清",
            "专项清理垃圾",
            SecurityEntryItemType.XIGUA_CLEAN, false, false
        )
        list[9] = SecurityEntryItemUiModel(
            R.mipmap.ic_tool_qq,
            "QQ专清",
            "一键深度清理qq垃圾文件",
            SecurityEntryItemType.QQ_CLEAN, false, false
        )
        if (list.size > 1) {
            list.sortBy { it?.sortIndex }
        }
        return list
    }
}
