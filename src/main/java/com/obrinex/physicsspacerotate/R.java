package com.obrinex.physicsspacerotate;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int g_plus_relative=0x7f050001;
        public static final int my_game_view=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int achievement_bulls_eye=0x7f040005;
        public static final int achievement_good_start=0x7f040001;
        public static final int achievement_gravity_jumbo=0x7f040002;
        public static final int achievement_gravity_king=0x7f040006;
        public static final int achievement_master_mind=0x7f040003;
        public static final int achievement_puzzle_king=0x7f040004;
        public static final int app_id=0x7f040000;
        public static final int app_name=0x7f040008;
        public static final int leaderboard_highest_levels=0x7f040007;
    }
}
