package imen.gostar.gsm_002;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034886;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_green = 2131165310;
        public static int default_banner = 2131165315;
        public static int edit_card = 2131165321;
        public static int ic_launcher_background = 2131165332;
        public static int ic_launcher_foreground = 2131165333;
        public static int title_card = 2131165416;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnAuth = 2131230821;
        public static int btnCancel = 2131230822;
        public static int btnDevice1 = 2131230823;
        public static int btnDevice2 = 2131230824;
        public static int btnDevice3 = 2131230825;
        public static int btnDevice4 = 2131230826;
        public static int btnDevice5 = 2131230827;
        public static int btnSave = 2131230828;
        public static int buttonSetup = 2131230830;
        public static int button_Lock = 2131230831;
        public static int button_Roff = 2131230832;
        public static int button_Ron = 2131230833;
        public static int button_Status = 2131230834;
        public static int button_UnLock = 2131230835;
        public static int button_save = 2131230836;
        public static int constraintLayout3 = 2131230862;
        public static int constraintLayout4 = 2131230863;
        public static int constraintLayout5 = 2131230864;
        public static int constraintLayout6 = 2131230865;
        public static int editName = 2131230913;
        public static int editPassword = 2131230914;
        public static int editPhone = 2131230915;
        public static int editSim = 2131230916;
        public static int imgBanner = 2131230968;
        public static int main = 2131230990;
        public static int txtName = 2131231226;
        public static int txtPassword = 2131231227;
        public static int txtPhone = 2131231228;
        public static int txtSim = 2131231229;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_devise_selection = 2131427356;
        public static int activity_edit_device = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_main2 = 2131427359;
        public static int activity_mainsetup = 2131427360;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_GSM_002 = 2131755097;
        public static int Theme_GSM_002 = 2131755560;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
