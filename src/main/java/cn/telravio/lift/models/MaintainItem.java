/*
 * Serializable record of one maintenance entry whose public String fields are read and written
 * directly, with no accessors; times, status and type ids are all plain text.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

public class MaintainItem  implements Serializable{
    public String id;               //维保id
    public String device_register_code;//设备注册代码
    public String maintain_start_time;//维保开始时间
    public String maintain_end_time;//维保结束时间
    public String maintain_situation_desc;//维保情况描述
    public String maintain_advise;//建议
    public String work_status;//工作状态
    public String maintain_type_id;    //维保类型
    public String maintain_unit_id;//维保单位ID
}
