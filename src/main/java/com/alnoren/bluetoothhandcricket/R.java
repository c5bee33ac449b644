package com.alnoren.bluetoothhandcricket;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */
public final class R {
    public static final class anim {
        public static final int back_in=0x7f040000;
        public static final int back_out=0x7f040001;
        public static final int fadein=0x7f040002;
        public static final int lr=0x7f040003;
        public static final int slide_in=0x7f040004;
        public static final int slide_out=0x7f040005;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a2=0x7f020001;
        public static final int a3=0x7f020002;
        public static final int a4=0x7f020003;
        public static final int a5=0x7f020004;
        public static final int a6=0x7f020005;
        public static final int about=0x7f020006;
        public static final int ball=0x7f020007;
        public static final int batting=0x7f020008;
        public static final int battt=0x7f020009;
        public static final int bbb=0x7f02000a;
        public static final int bghhh=0x7f02000b;
        public static final int bow=0x7f02000c;
        public static final int chu1=0x7f02000d;
        public static final int chu2=0x7f02000e;
        public static final int chu3=0x7f02000f;
        public static final int chu4=0x7f020010;
        public static final int chu5=0x7f020011;
        public static final int chu6=0x7f020012;
        public static final int download=0x7f020013;
        public static final int help=0x7f020014;
        public static final int highs=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int logo=0x7f020017;
        public static final int mm=0x7f020018;
        public static final int mobileb=0x7f020019;
        public static final int newg=0x7f02001a;
        public static final int opp=0x7f02001b;
        public static final int out=0x7f02001c;
        public static final int p1=0x7f02001d;
        public static final int play=0x7f02001e;
        public static final int player1=0x7f02001f;
        public static final int player2=0x7f020020;
        public static final int s0=0x7f020021;
        public static final int s1=0x7f020022;
        public static final int s2=0x7f020023;
        public static final int s3=0x7f020024;
        public static final int s4=0x7f020025;
        public static final int s5=0x7f020026;
        public static final int s6=0x7f020027;
        public static final int s7=0x7f020028;
        public static final int s8=0x7f020029;
        public static final int s9=0x7f02002a;
        public static final int spash=0x7f02002b;
        public static final int uloose=0x7f02002c;
        public static final int uwin=0x7f02002d;
        public static final int you1=0x7f02002e;
        public static final int youb=0x7f02002f;
    }
    public static final class id {
        public static final int ABOUT=0x7f090020;
        public static final int action_settings=0x7f09001d;
        public static final int adView=0x7f09000f;
        public static final int batbowl=0x7f090009;
        public static final int button_scan=0x7f090019;
        public static final int discoverable=0x7f09001f;
        public static final int gridView1=0x7f09000e;
        public static final int imageButton1=0x7f090015;
        public static final int imageButton2=0x7f090014;
        public static final int imageView1=0x7f090002;
        public static final int imageView2=0x7f090003;
        public static final int imageView3=0x7f090004;
        public static final int imageView4=0x7f090005;
        public static final int imageView5=0x7f090006;
        public static final int item_image=0x7f09001b;
        public static final int item_text=0x7f09001c;
        public static final int linearLayout1=0x7f090001;
        public static final int linearLayout2=0x7f090007;
        public static final int mm=0x7f090012;
        public static final int mobch=0x7f09000c;
        public static final int mobile=0x7f09000a;
        public static final int new_devices=0x7f09001a;
        public static final int newg=0x7f090011;
        public static final int paired_devices=0x7f090017;
        public static final int progressBar1=0x7f090013;
        public static final int scan=0x7f09001e;
        public static final int textView1=0x7f09000d;
        public static final int textView2=0x7f090010;
        public static final int title_new_devices=0x7f090018;
        public static final int title_paired_devices=0x7f090016;
        public static final int userch=0x7f09000b;
        public static final int webView1=0x7f090000;
        public static final int you=0x7f090008;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_blpl=0x7f030001;
        public static final int activity_classic=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_highscore=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_play=0x7f030006;
        public static final int activity_result=0x7f030007;
        public static final int activity_splash=0x7f030008;
        public static final int activity_tossnext=0x7f030009;
        public static final int device_list=0x7f03000a;
        public static final int device_name=0x7f03000b;
        public static final int row_grid=0x7f03000c;
    }
    public static final class menu {
        public static final int about=0x7f080000;
        public static final int blpl=0x7f080001;
        public static final int classic=0x7f080002;
        public static final int device_list=0x7f080003;
        public static final int device_name=0x7f080004;
        public static final int help=0x7f080005;
        public static final int highscore=0x7f080006;
        public static final int main=0x7f080007;
        public static final int play=0x7f080008;
        public static final int result=0x7f080009;
        public static final int splash=0x7f08000a;
        public static final int temp=0x7f08000b;
        public static final int tossnext=0x7f08000c;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int button_scan=0x7f06000f;
        public static final int hello_world=0x7f060002;
        public static final int none_found=0x7f06000c;
        public static final int none_paired=0x7f06000b;
        public static final int scanning=0x7f060009;
        public static final int select_device=0x7f06000a;
        public static final int title_activity_about=0x7f060012;
        public static final int title_activity_blpl=0x7f060008;
        public static final int title_activity_classic=0x7f060004;
        public static final int title_activity_help=0x7f060011;
        public static final int title_activity_highscore=0x7f060005;
        public static final int title_activity_play=0x7f060003;
        public static final int title_activity_result=0x7f060007;
        public static final int title_activity_splash=0x7f060013;
        public static final int title_activity_temp=0x7f060010;
        public static final int title_activity_tossnext=0x7f060006;
        public static final int title_other_devices=0x7f06000e;
        public static final int title_paired_devices=0x7f06000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
