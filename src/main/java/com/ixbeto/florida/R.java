package com.ixbeto.florida;

public final class R {
    public static final class anim {
        public static final int answers_backward_animation=0x7f040000;
        public static final int answers_forward_animation=0x7f040001;
        public static final int slide_in_left=0x7f040002;
        public static final int slide_in_right=0x7f040003;
    }
    public static final class attr {
        /**  TintableButton 
         */
        public static final int idleTint=0x7f010001;
        public static final int pressedTint=0x7f010002;
        /**  NavigationBar 
         */
        public static final int title=0x7f010000;
    }
    public static final class color {
        public static final int completed_quiz_header=0x7f05000b;
        public static final int correct_answer=0x7f050000;
        public static final int generic_answer=0x7f050002;
        public static final int pressed_tint=0x7f050006;
        public static final int question=0x7f050003;
        public static final int quiz_answer=0x7f050009;
        public static final int quiz_answer_shadow=0x7f05000a;
        public static final int score_failed=0x7f050005;
        public static final int score_passed=0x7f050004;
        public static final int tab_bar_color=0x7f050007;
        public static final int tab_bar_separator_color=0x7f050008;
        public static final int wrong_answer=0x7f050001;
    }
    public static final class drawable {
        public static final int a7=0x7f020000;
        public static final int accordion_driversedcom=0x7f020001;
        public static final int accordion_flvs=0x7f020002;
        public static final int app_icon=0x7f020003;
        public static final int bg_completed_tests_320x480=0x7f020004;
        public static final int bg_drivers_manual_320x480=0x7f020005;
        public static final int bg_flash_cards_practice_tests=0x7f020006;
        public static final int bg_home_320x480=0x7f020007;
        public static final int bg_load_320x480=0x7f020008;
        public static final int bg_other_stuff_320x480=0x7f020009;
        public static final int bg_practice_test_320x480=0x7f02000a;
        public static final int btn_close_11x11=0x7f02000b;
        public static final int btn_go_40x22_63=0x7f02000c;
        public static final int btn_nav_arrow_left_22x18=0x7f02000d;
        public static final int btn_nav_arrow_right_22x18=0x7f02000e;
        public static final int btn_nav_back_58x38=0x7f02000f;
        public static final int btn_nav_home_19x20=0x7f020010;
        public static final int btn_nav_visit_flvs_38x32=0x7f020011;
        public static final int btn_oj_answer_189x50=0x7f020012;
        public static final int btn_oj_bg_302x78=0x7f020013;
        public static final int btn_oj_get_started_91x30=0x7f020014;
        public static final int btn_oj_go_182x93=0x7f020015;
        public static final int btn_oj_read_drivers_manual_282x67=0x7f020016;
        public static final int btn_oj_retry_93x26=0x7f020017;
        public static final int btn_oj_review_187_51=0x7f020018;
        public static final int btn_oj_take_test_189x50=0x7f020019;
        public static final int completed_quiz_row_style=0x7f02001a;
        public static final int completed_quizzes_footer=0x7f02001b;
        public static final int completed_quizzes_header=0x7f02001c;
        public static final int deer=0x7f02001d;
        public static final int hill=0x7f02001e;
        public static final int hud_style=0x7f02001f;
        public static final int icon=0x7f020020;
        public static final int iphone_nav_bar=0x7f020021;
        public static final int keepright=0x7f020022;
        public static final int laneends=0x7f020023;
        public static final int no_u_turn=0x7f020024;
        public static final int other_stuff_footer=0x7f020025;
        public static final int panel_driver_manuals_320x149=0x7f020026;
        public static final int panel_home_320x149=0x7f020027;
        public static final int railroad=0x7f020028;
        public static final int sign_4_way=0x7f020029;
        public static final int slipperyroad=0x7f02002a;
        public static final int speed=0x7f02002b;
        public static final int stop=0x7f02002c;
        public static final int style_answer_row=0x7f02002d;
        public static final int style_row_manual=0x7f02002e;
        public static final int trafficsignal=0x7f02002f;
        public static final int wrongway=0x7f020030;
        public static final int yield=0x7f020031;
    }
    public static final class id {
        public static final int activityIndicator=0x7f080002;
        public static final int answeredQuestionsLabel=0x7f080014;
        public static final int answersListView=0x7f080015;
        public static final int backButton=0x7f080007;
        public static final int correctLabel=0x7f080019;
        public static final int correctMark=0x7f080021;
        public static final int dateLabel=0x7f08001e;
        public static final int deleteButton=0x7f080020;
        public static final int downloadBar=0x7f08000e;
        public static final int drivers_ed_content=0x7f080011;
        public static final int drivers_ed_header=0x7f080010;
        public static final int explanationLabel=0x7f080009;
        public static final int flvs_content=0x7f080013;
        public static final int flvs_header=0x7f080012;
        public static final int headerImage=0x7f08000f;
        public static final int homeButton=0x7f08001b;
        public static final int nameLabel=0x7f080022;
        public static final int navigationBar=0x7f080000;
        public static final int nextButton=0x7f080008;
        public static final int qCountSpinner=0x7f080016;
        public static final int questionImage=0x7f080004;
        public static final int questionLabel=0x7f080005;
        public static final int questionLayout=0x7f080003;
        public static final int questionList=0x7f08001a;
        public static final int quizzesListView=0x7f080001;
        public static final int readManualButton=0x7f08000d;
        public static final int remove=0x7f080025;
        public static final int review=0x7f080024;
        public static final int scoreLabel=0x7f080018;
        public static final int showAnswerButton=0x7f08000a;
        public static final int statusLabel=0x7f080023;
        public static final int tabBar=0x7f08000c;
        public static final int tabBarSeparator=0x7f08000b;
        public static final int takeTestButton=0x7f080017;
        public static final int timeLabel=0x7f08001f;
        public static final int titleView=0x7f08001d;
        public static final int toolBar=0x7f080006;
        public static final int visitUsButton=0x7f08001c;
    }
    public static final class layout {
        public static final int activity_completed_quizzes=0x7f030000;
        public static final int activity_flashcard=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_manuals=0x7f030003;
        public static final int activity_other_stuff=0x7f030004;
        public static final int activity_quiz=0x7f030005;
        public static final int activity_quiz_options=0x7f030006;
        public static final int activity_quiz_results=0x7f030007;
        public static final int activity_quiz_review=0x7f030008;
        public static final int activity_quiz_start=0x7f030009;
        public static final int answer_view=0x7f03000a;
        public static final int completed_quizzes_footer=0x7f03000b;
        public static final int completed_quizzes_header=0x7f03000c;
        public static final int layout_question=0x7f03000d;
        public static final int layout_result_answer=0x7f03000e;
        public static final int navigation_bar=0x7f03000f;
        public static final int row_completed_quiz=0x7f030010;
        public static final int row_manual=0x7f030011;
        public static final int spinner_bold_style=0x7f030012;
        public static final int tab_view=0x7f030013;
    }
    public static final class menu {
        public static final int completed_quiz_menu=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int completed_quizzes_header_date=0x7f06000d;
        public static final int completed_quizzes_header_score=0x7f06000f;
        public static final int completed_quizzes_header_time=0x7f06000e;
        public static final int other_stuff_drivers_ed_1=0x7f060011;
        public static final int other_stuff_drivers_ed_2=0x7f060012;
        public static final int other_stuff_drivers_ed_3=0x7f060013;
        public static final int other_stuff_drivers_ed_4=0x7f060014;
        public static final int other_stuff_drivers_ed_5=0x7f060015;
        public static final int other_stuff_flvs_1=0x7f060016;
        public static final int other_stuff_flvs_2=0x7f060017;
        public static final int other_stuff_flvs_3=0x7f060018;
        public static final int other_stuff_flvs_4=0x7f060019;
        public static final int other_stuff_flvs_5=0x7f06001a;
        public static final int other_stuff_title=0x7f060010;
        public static final int quiz_results_format=0x7f060007;
        public static final int quiz_review_correct_format=0x7f060008;
        public static final int setup_quiz_questions_format=0x7f060006;
        public static final int tab_completed_tests=0x7f060004;
        public static final int tab_drivers_manual=0x7f060001;
        public static final int tab_flash_cards=0x7f060002;
        public static final int tab_other_stuff=0x7f060005;
        public static final int tab_practice_tests=0x7f060003;
        public static final int tap_to_reveal=0x7f06000b;
        public static final int title_completed_quizzes=0x7f06000c;
        public static final int title_flash_cards=0x7f06000a;
        public static final int title_practice_tests=0x7f060009;
    }
    public static final class styleable {
        /** Attributes that can be used with a NavigationBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NavigationBar_title com.ixbeto.florida:title}</code></td><td> </td></tr>
           </table>
           @see #NavigationBar_title
         */
        public static final int[] NavigationBar = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.ixbeto.florida.R.attr#title}
          attribute's value can be found in the {@link #NavigationBar} array.
          @attr name com.ixbeto.florida:title
        */
        public static final int NavigationBar_title = 0;
        /** Attributes that can be used with a TintableButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TintableButton_idleTint com.ixbeto.florida:idleTint}</code></td><td> </td></tr>
           <tr><td><code>{@link #TintableButton_pressedTint com.ixbeto.florida:pressedTint}</code></td><td> </td></tr>
           </table>
           @see #TintableButton_idleTint
           @see #TintableButton_pressedTint
         */
        public static final int[] TintableButton = {
            0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.ixbeto.florida.R.attr#idleTint}
          attribute's value can be found in the {@link #TintableButton} array.
          @attr name com.ixbeto.florida:idleTint
        */
        public static final int TintableButton_idleTint = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixbeto.florida.R.attr#pressedTint}
          attribute's value can be found in the {@link #TintableButton} array.
          @attr name com.ixbeto.florida:pressedTint
        */
        public static final int TintableButton_pressedTint = 1;
    };
}
