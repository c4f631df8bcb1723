package com.example.facedemo;

public final class R {
    public static final class anim {
        public static final int sdk_loading_animation=0x7f040000;
    }
    public static final class attr {
        public static final int background_color=0x7f010009;
        public static final int cropImageStyle=0x7f010000;
        public static final int highlightColor=0x7f010001;
        public static final int letter_spacing=0x7f01000b;
        public static final int mask_fail=0x7f010006;
        public static final int mask_init=0x7f010007;
        public static final int mask_succ=0x7f010005;
        public static final int progress_color=0x7f01000a;
        public static final int showCircle=0x7f010003;
        public static final int showHandles=0x7f010004;
        public static final int showThirds=0x7f010002;
        public static final int text_size=0x7f010008;
    }
    public static final class color {
        public static final int background_color=0x7f080000;
        public static final int black=0x7f080001;
        public static final int red=0x7f080002;
        public static final int sdk_album_bg=0x7f080003;
        public static final int sdk_bg_color_select=0x7f08001e;
        public static final int sdk_black_30_color=0x7f080004;
        public static final int sdk_blue_bg_color=0x7f080005;
        public static final int sdk_blue_btn_color=0x7f080006;
        public static final int sdk_checkbox_tip_txt_color=0x7f080007;
        public static final int sdk_crop_selector_focused=0x7f080008;
        public static final int sdk_crop_selector_pressed=0x7f080009;
        public static final int sdk_detect_loading_bg=0x7f08000a;
        public static final int sdk_detect_loading_tip=0x7f08000b;
        public static final int sdk_detect_result_tip=0x7f08000c;
        public static final int sdk_detect_retry_txt_color=0x7f08000d;
        public static final int sdk_divider1_color=0x7f08000e;
        public static final int sdk_divider_color=0x7f08000f;
        public static final int sdk_gray_60_color=0x7f080010;
        public static final int sdk_gray_bg_color=0x7f080011;
        public static final int sdk_gray_txt_color=0x7f080012;
        public static final int sdk_ocr_bg=0x7f080013;
        public static final int sdk_ocr_camera_bg=0x7f080014;
        public static final int sdk_ocr_result_bg=0x7f080015;
        public static final int sdk_ocr_result_tip_txt_color=0x7f080016;
        public static final int sdk_ocr_result_txt_color=0x7f080017;
        public static final int sdk_ocr_tips_txt_color=0x7f080018;
        public static final int sdk_phone_verify_color_normal=0x7f080019;
        public static final int sdk_phone_verify_color_select=0x7f08001a;
        public static final int sdk_silver_txt_color=0x7f08001b;
        public static final int sdk_verity_code_color=0x7f08001c;
        public static final int white=0x7f08001d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int text_size_14=0x7f050002;
        public static final int text_size_16=0x7f050003;
        public static final int text_size_18=0x7f050004;
    }
    public static final class drawable {
        public static final int gxsb=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int sdk_agreement_checkbox_selector=0x7f020002;
        public static final int sdk_agreement_logo=0x7f020003;
        public static final int sdk_album_check_checked=0x7f020004;
        public static final int sdk_album_check_normal=0x7f020005;
        public static final int sdk_bg_img=0x7f020006;
        public static final int sdk_btn_back=0x7f020007;
        public static final int sdk_btn_black_normal=0x7f020008;
        public static final int sdk_btn_black_press=0x7f020009;
        public static final int sdk_btn_disable=0x7f02000a;
        public static final int sdk_btn_normal1=0x7f02000b;
        public static final int sdk_btn_normal_black=0x7f02000c;
        public static final int sdk_btn_normal_white=0x7f02000d;
        public static final int sdk_btn_press1=0x7f02000e;
        public static final int sdk_btn_press_black=0x7f02000f;
        public static final int sdk_btn_press_white=0x7f020010;
        public static final int sdk_btn_selector_bg=0x7f020011;
        public static final int sdk_btn_selector_bg1=0x7f020012;
        public static final int sdk_btn_selector_black_bg=0x7f020013;
        public static final int sdk_camera_btn_disable=0x7f020014;
        public static final int sdk_camera_btn_normal=0x7f020015;
        public static final int sdk_camera_btn_press=0x7f020016;
        public static final int sdk_camera_btn_selector=0x7f020017;
        public static final int sdk_camera_retry=0x7f020018;
        public static final int sdk_cancel_btn_normal=0x7f020019;
        public static final int sdk_cancel_btn_press=0x7f02001a;
        public static final int sdk_cancel_btn_selector=0x7f02001b;
        public static final int sdk_change_btn_normal=0x7f02001c;
        public static final int sdk_change_btn_press=0x7f02001d;
        public static final int sdk_change_btn_selector=0x7f02001e;
        public static final int sdk_check_off=0x7f02001f;
        public static final int sdk_check_on=0x7f020020;
        public static final int sdk_checkbox_selector=0x7f020021;
        public static final int sdk_circle_bg=0x7f020022;
        public static final int sdk_common_dialog_bg=0x7f020023;
        public static final int sdk_common_pop_bg=0x7f020024;
        public static final int sdk_crop_divider=0x7f020025;
        public static final int sdk_crop_ic_cancel=0x7f020026;
        public static final int sdk_crop_ic_done=0x7f020027;
        public static final int sdk_crop_selectable_background=0x7f020028;
        public static final int sdk_dectect_loading_black=0x7f020029;
        public static final int sdk_dectect_loading_white=0x7f02002a;
        public static final int sdk_detect_fail_icon=0x7f02002b;
        public static final int sdk_detect_img=0x7f02002c;
        public static final int sdk_detect_success_icon=0x7f02002d;
        public static final int sdk_eye=0x7f02002e;
        public static final int sdk_ic_circle=0x7f02002f;
        public static final int sdk_ic_line=0x7f020030;
        public static final int sdk_icon_loading=0x7f020031;
        public static final int sdk_idcard_back=0x7f020032;
        public static final int sdk_idcard_back_icon=0x7f020033;
        public static final int sdk_idcard_front=0x7f020034;
        public static final int sdk_idcard_front_icon=0x7f020035;
        public static final int sdk_idcard_icon=0x7f020036;
        public static final int sdk_idcard_rules_black=0x7f020037;
        public static final int sdk_idcard_rules_white=0x7f020038;
        public static final int sdk_loading_bg=0x7f020039;
        public static final int sdk_name_icon=0x7f02003a;
        public static final int sdk_ocr_bg=0x7f02003b;
        public static final int sdk_phone_icon=0x7f02003c;
        public static final int sdk_progress_bg=0x7f02003d;
        public static final int sdk_record_btn_normal=0x7f02003e;
        public static final int sdk_record_btn_press=0x7f02003f;
        public static final int sdk_record_btn_selector=0x7f020040;
        public static final int sdk_record_img=0x7f020041;
        public static final int sdk_record_mark_fail=0x7f020042;
        public static final int sdk_record_mark_suc=0x7f020043;
        public static final int sdk_record_mark_wait=0x7f020044;
        public static final int sdk_record_tip_black=0x7f020045;
        public static final int sdk_record_tip_white=0x7f020046;
        public static final int sdk_rect_bg=0x7f020047;
        public static final int sdk_second_btn_normal=0x7f020048;
        public static final int sdk_signle_select_selector=0x7f020049;
        public static final int sdk_single_check=0x7f02004a;
        public static final int sdk_single_normal=0x7f02004b;
        public static final int sdk_slide_line_bg=0x7f02004c;
        public static final int sdk_smscode_icon=0x7f02004d;
        public static final int sdk_step1=0x7f02004e;
        public static final int sdk_step2=0x7f02004f;
        public static final int sdk_success_icon=0x7f020050;
        public static final int sdk_text_selector_bg=0x7f020051;
        public static final int sdk_third_icon=0x7f020052;
        public static final int sdk_upload_icon=0x7f020053;
        public static final int sdk_yt_logo=0x7f020054;
    }
    public static final class id {
        public static final int action_settings=0x7f090067;
        public static final int always=0x7f090001;
        public static final int back_btn=0x7f090060;
        public static final int back_btn_layout=0x7f09005f;
        public static final int back_txt=0x7f090061;
        public static final int cancel=0x7f090057;
        public static final int cancel_btn=0x7f090016;
        public static final int changing=0x7f090000;
        public static final int confirm_verity_code=0x7f090014;
        public static final int count_down=0x7f090013;
        public static final int crop_image=0x7f090018;
        public static final int detect_fail_layout=0x7f09001b;
        public static final int detect_fail_reason=0x7f09001c;
        public static final int detect_fail_tips=0x7f09001e;
        public static final int detect_img=0x7f09003f;
        public static final int detect_result=0x7f09001a;
        public static final int detect_result_icon=0x7f090019;
        public static final int detect_success_layout=0x7f09001f;
        public static final int done_btn=0x7f090017;
        public static final int done_cancel_bar=0x7f090015;
        public static final int extraLayout=0x7f09005c;
        public static final int func_btn_layout=0x7f090062;
        public static final int func_txt=0x7f090063;
        public static final int left=0x7f090065;
        public static final int loadingLayout=0x7f090041;
        public static final int loading_txt=0x7f090043;
        public static final int loading_view=0x7f090042;
        public static final int msg=0x7f09005b;
        public static final int msgLayout=0x7f09005a;
        public static final int msg_verity_code=0x7f090012;
        public static final int never=0x7f090002;
        public static final int open_camera=0x7f090055;
        public static final int open_picture=0x7f090056;
        public static final int positive=0x7f09005d;
        public static final int record_progress=0x7f090040;
        public static final int right=0x7f090066;
        public static final int sdk_activity_agreement=0x7f090030;
        public static final int sdk_activity_album_grid=0x7f09000a;
        public static final int sdk_activity_camera_camera_surfaceview=0x7f09000c;
        public static final int sdk_activity_camera_mask_view=0x7f09000d;
        public static final int sdk_activity_camera_preview_layout=0x7f09000b;
        public static final int sdk_activity_camera_retry_btn=0x7f090010;
        public static final int sdk_activity_camera_shutter_btn=0x7f09000f;
        public static final int sdk_activity_camera_tip=0x7f09000e;
        public static final int sdk_activity_camera_upload_btn=0x7f090011;
        public static final int sdk_activity_detect_result_back_btn=0x7f090023;
        public static final int sdk_activity_detect_result_divider=0x7f09001d;
        public static final int sdk_activity_detect_result_loading=0x7f090025;
        public static final int sdk_activity_detect_result_manual_check_btn=0x7f090024;
        public static final int sdk_activity_detect_result_result_btn=0x7f090022;
        public static final int sdk_activity_detect_result_success_tips1=0x7f090020;
        public static final int sdk_activity_detect_result_success_tips2=0x7f090021;
        public static final int sdk_activity_idcard_input=0x7f090033;
        public static final int sdk_activity_idcard_input_idcard=0x7f090027;
        public static final int sdk_activity_idcard_input_layout=0x7f090026;
        public static final int sdk_activity_idcard_input_name=0x7f090029;
        public static final int sdk_activity_idcard_input_shutter=0x7f090028;
        public static final int sdk_activity_idcard_ocr_1=0x7f09002c;
        public static final int sdk_activity_idcard_ocr_2=0x7f09002e;
        public static final int sdk_activity_idcard_ocr_3=0x7f09002d;
        public static final int sdk_activity_idcard_ocr_detect=0x7f09002f;
        public static final int sdk_activity_idcard_ocr_layout=0x7f09002b;
        public static final int sdk_activity_idcard_result_authority=0x7f090035;
        public static final int sdk_activity_idcard_result_back=0x7f090032;
        public static final int sdk_activity_idcard_result_btn_next=0x7f09002a;
        public static final int sdk_activity_idcard_result_front=0x7f090031;
        public static final int sdk_activity_idcard_result_front_tip=0x7f090038;
        public static final int sdk_activity_idcard_result_idcard=0x7f09003a;
        public static final int sdk_activity_idcard_result_layout_back=0x7f090034;
        public static final int sdk_activity_idcard_result_layout_front=0x7f090037;
        public static final int sdk_activity_idcard_result_name=0x7f090039;
        public static final int sdk_activity_idcard_result_valid_date=0x7f090036;
        public static final int sdk_activity_logo=0x7f090007;
        public static final int sdk_activity_phoneverity_errormsg=0x7f09004a;
        public static final int sdk_activity_phoneverity_getcode=0x7f090046;
        public static final int sdk_activity_phoneverity_layout1=0x7f090044;
        public static final int sdk_activity_phoneverity_layout2=0x7f090047;
        public static final int sdk_activity_phoneverity_layout3=0x7f090048;
        public static final int sdk_activity_phoneverity_next=0x7f09004b;
        public static final int sdk_activity_phoneverity_num=0x7f090045;
        public static final int sdk_activity_phoneverity_smscode=0x7f090049;
        public static final int sdk_activity_record_error_tips=0x7f09004d;
        public static final int sdk_activity_record_eye_gif=0x7f090051;
        public static final int sdk_activity_record_mask=0x7f09004f;
        public static final int sdk_activity_record_preview=0x7f09004e;
        public static final int sdk_activity_record_root=0x7f09004c;
        public static final int sdk_activity_record_track_tips=0x7f090052;
        public static final int sdk_activity_record_verity_code=0x7f090050;
        public static final int sdk_activity_third_logo=0x7f090009;
        public static final int sdk_activity_third_logo_layout=0x7f090008;
        public static final int sdk_agreenment_check_btn=0x7f090005;
        public static final int sdk_agreenment_layout=0x7f090004;
        public static final int sdk_album_item_image=0x7f090054;
        public static final int sdk_all_agreement=0x7f090006;
        public static final int sdk_common_agreement=0x7f090053;
        public static final int sdk_identity_detect_img=0x7f09003d;
        public static final int sdk_identity_detect_tip_layout=0x7f09003b;
        public static final int sdk_identity_detect_txt1=0x7f09003c;
        public static final int sdk_identity_detect_verify_btn=0x7f09003e;
        public static final int title=0x7f090059;
        public static final int titleLayout=0x7f090058;
        public static final int title_container=0x7f09005e;
        public static final int topPart=0x7f090064;
        public static final int webView=0x7f090003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int sdk_activity_agreement=0x7f030001;
        public static final int sdk_activity_album=0x7f030002;
        public static final int sdk_activity_camera=0x7f030003;
        public static final int sdk_activity_confirm_verity=0x7f030004;
        public static final int sdk_activity_crop_image=0x7f030005;
        public static final int sdk_activity_detect_result=0x7f030006;
        public static final int sdk_activity_idcard_input_layout=0x7f030007;
        public static final int sdk_activity_idcard_ocr=0x7f030008;
        public static final int sdk_activity_idcard_result=0x7f030009;
        public static final int sdk_activity_idcard_result_back_layout=0x7f03000a;
        public static final int sdk_activity_idcard_result_front_layout=0x7f03000b;
        public static final int sdk_activity_identity_detect=0x7f03000c;
        public static final int sdk_activity_live_detect=0x7f03000d;
        public static final int sdk_activity_main_sdk=0x7f03000e;
        public static final int sdk_activity_phone_verity=0x7f03000f;
        public static final int sdk_activity_record=0x7f030010;
        public static final int sdk_common_agreement=0x7f030011;
        public static final int sdk_item_view_album=0x7f030012;
        public static final int sdk_popview=0x7f030013;
        public static final int sdk_view_common_dialog=0x7f030014;
        public static final int sdk_view_common_title=0x7f030015;
        public static final int sdk_view_extra_photo_rules=0x7f030016;
        public static final int sdk_view_loading_dialog=0x7f030017;
        public static final int sdk_view_permission_dialog=0x7f030018;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int sdk_activity_idcard_result_front_tip=0x7f060003;
        public static final int sdk_activity_identityDetect_tip=0x7f060004;
        public static final int sdk_activity_main_loading=0x7f060005;
        public static final int sdk_activity_third_logo_text=0x7f060006;
        public static final int sdk_agreement_tips=0x7f060007;
        public static final int sdk_agreement_title=0x7f060008;
        public static final int sdk_album_back_title=0x7f060009;
        public static final int sdk_album_front_title=0x7f06000a;
        public static final int sdk_album_txt=0x7f06000b;
        public static final int sdk_all_agreement=0x7f06000c;
        public static final int sdk_auth_tips=0x7f06000d;
        public static final int sdk_back_txt=0x7f06000e;
        public static final int sdk_cancle_txt=0x7f06000f;
        public static final int sdk_confirm_identity_info=0x7f060010;
        public static final int sdk_confirm_verity_code=0x7f060011;
        public static final int sdk_crop_save_picture=0x7f060012;
        public static final int sdk_crop_wait=0x7f060013;
        public static final int sdk_dialog_btn=0x7f060014;
        public static final int sdk_error_exit=0x7f060015;
        public static final int sdk_error_light_wrong=0x7f060016;
        public static final int sdk_error_no_face=0x7f060017;
        public static final int sdk_error_pose_wrong=0x7f060018;
        public static final int sdk_error_retry=0x7f060019;
        public static final int sdk_error_title=0x7f06001a;
        public static final int sdk_get_verity_code=0x7f06001b;
        public static final int sdk_id_format_error_tips=0x7f06001c;
        public static final int sdk_idcard=0x7f06001d;
        public static final int sdk_idcard_back=0x7f06001e;
        public static final int sdk_idcard_front=0x7f06001f;
        public static final int sdk_idcard_photo_rules=0x7f060020;
        public static final int sdk_identity_detect=0x7f060021;
        public static final int sdk_identity_ocr_title=0x7f060022;
        public static final int sdk_identity_sms_title=0x7f060023;
        public static final int sdk_identity_title=0x7f060024;
        public static final int sdk_live_detect_fail=0x7f060025;
        public static final int sdk_live_detect_fail_back_btn=0x7f060026;
        public static final int sdk_live_detect_fail_reason=0x7f060027;
        public static final int sdk_live_detect_fail_tips=0x7f060028;
        public static final int sdk_live_detect_manual_check=0x7f060029;
        public static final int sdk_live_detect_success=0x7f06002a;
        public static final int sdk_live_detect_success_next_btn=0x7f06002b;
        public static final int sdk_live_detect_success_reason=0x7f06002c;
        public static final int sdk_live_detect_success_tips1=0x7f06002d;
        public static final int sdk_live_detect_success_tips2=0x7f06002e;
        public static final int sdk_loading_tips=0x7f06002f;
        public static final int sdk_msg_verity_code_hint=0x7f060030;
        public static final int sdk_name=0x7f060031;
        public static final int sdk_network_error_tips=0x7f060032;
        public static final int sdk_next_identity_detect=0x7f060033;
        public static final int sdk_no_ocr_confirm_info=0x7f060034;
        public static final int sdk_ocr_fail_reason=0x7f060035;
        public static final int sdk_ocr_success_tips=0x7f060036;
        public static final int sdk_ocr_tips=0x7f060037;
        public static final int sdk_permission_req_agree=0x7f060038;
        public static final int sdk_permission_req_msg=0x7f060039;
        public static final int sdk_permission_req_reject=0x7f06003a;
        public static final int sdk_permission_req_title=0x7f06003b;
        public static final int sdk_phone_num_error_tips=0x7f06003c;
        public static final int sdk_phone_num_hint=0x7f06003d;
        public static final int sdk_phone_prefix=0x7f06003e;
        public static final int sdk_pop_cancel=0x7f06003f;
        public static final int sdk_pop_open_camera=0x7f060040;
        public static final int sdk_pop_open_picture=0x7f060041;
        public static final int sdk_record_get_verity_code=0x7f060042;
        public static final int sdk_record_tips=0x7f060043;
        public static final int sdk_record_tips1=0x7f060044;
        public static final int sdk_record_tips2=0x7f060045;
        public static final int sdk_record_tips3=0x7f060046;
        public static final int sdk_record_track_tips=0x7f060047;
        public static final int sdk_record_video=0x7f060048;
        public static final int sdk_send_again=0x7f060049;
        public static final int sdk_shoot_rules=0x7f06004a;
        public static final int sdk_shutter_tips=0x7f06004b;
        public static final int sdk_tech_support=0x7f06004c;
        public static final int sdk_upload_idcard_tips=0x7f06004d;
        public static final int sdk_verity_error_tips=0x7f06004e;
        public static final int sdk_verity_sms_limit=0x7f06004f;
        public static final int sdk_verity_timeout_tips=0x7f060050;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int SDKActionBar=0x7f070002;
        public static final int SDKAppTheme=0x7f070003;
        public static final int SDKAppThemeTransparent=0x7f070004;
        public static final int SDKDialog=0x7f070005;
    }
    public static final class styleable {
        /** Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CropImageView_highlightColor com.example.facedemo:highlightColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_showCircle com.example.facedemo:showCircle}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_showHandles com.example.facedemo:showHandles}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_showThirds com.example.facedemo:showThirds}</code></td><td></td></tr>
           </table>
           @see #CropImageView_highlightColor
           @see #CropImageView_showCircle
           @see #CropImageView_showHandles
           @see #CropImageView_showThirds
         */
        public static final int[] CropImageView={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#highlightColor}
          attribute's value can be found in the {@link #CropImageView} array.

          @attr name com.example.facedemo:highlightColor
        */
        public static final int CropImageView_highlightColor=0;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#showCircle}
          attribute's value can be found in the {@link #CropImageView} array.

          @attr name com.example.facedemo:showCircle
        */
        public static final int CropImageView_showCircle=2;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#showHandles}
          attribute's value can be found in the {@link #CropImageView} array.

          @attr name com.example.facedemo:showHandles
        */
        public static final int CropImageView_showHandles=3;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#showThirds}
          attribute's value can be found in the {@link #CropImageView} array.

          @attr name com.example.facedemo:showThirds
        */
        public static final int CropImageView_showThirds=1;

        /** Attributes that can be used with a MaskView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MaskView_mask_fail com.example.facedemo:mask_fail}</code></td><td></td></tr>
           <tr><td><code>{@link #MaskView_mask_init com.example.facedemo:mask_init}</code></td><td></td></tr>
           <tr><td><code>{@link #MaskView_mask_succ com.example.facedemo:mask_succ}</code></td><td></td></tr>
           </table>
           @see #MaskView_mask_fail
           @see #MaskView_mask_init
           @see #MaskView_mask_succ
         */
        public static final int[] MaskView={
            0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#mask_fail}
          attribute's value can be found in the {@link #MaskView} array.

          @attr name com.example.facedemo:mask_fail
        */
        public static final int MaskView_mask_fail=1;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#mask_init}
          attribute's value can be found in the {@link #MaskView} array.

          @attr name com.example.facedemo:mask_init
        */
        public static final int MaskView_mask_init=2;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#mask_succ}
          attribute's value can be found in the {@link #MaskView} array.

          @attr name com.example.facedemo:mask_succ
        */
        public static final int MaskView_mask_succ=0;

        /** Attributes that can be used with a SongTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SongTextView_background_color com.example.facedemo:background_color}</code></td><td></td></tr>
           <tr><td><code>{@link #SongTextView_letter_spacing com.example.facedemo:letter_spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #SongTextView_progress_color com.example.facedemo:progress_color}</code></td><td></td></tr>
           <tr><td><code>{@link #SongTextView_text_size com.example.facedemo:text_size}</code></td><td></td></tr>
           </table>
           @see #SongTextView_background_color
           @see #SongTextView_letter_spacing
           @see #SongTextView_progress_color
           @see #SongTextView_text_size
         */
        public static final int[] SongTextView={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#background_color}
          attribute's value can be found in the {@link #SongTextView} array.

          @attr name com.example.facedemo:background_color
        */
        public static final int SongTextView_background_color=1;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#letter_spacing}
          attribute's value can be found in the {@link #SongTextView} array.

          @attr name com.example.facedemo:letter_spacing
        */
        public static final int SongTextView_letter_spacing=3;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#progress_color}
          attribute's value can be found in the {@link #SongTextView} array.

          @attr name com.example.facedemo:progress_color
        */
        public static final int SongTextView_progress_color=2;
        /**
          <p>This symbol is the offset where the {@link com.example.facedemo.R.attr#text_size}
          attribute's value can be found in the {@link #SongTextView} array.

          @attr name com.example.facedemo:text_size
        */
        public static final int SongTextView_text_size=0;
    }
}
