package com.google.android.exoplayer2.ext.okhttp;

/**
 * Resource references used by the exoplayer-v2 library code.
 */
public final class R {
    public static final class id {
        public static final int exo_content_frame = 2131296409;
        public static final int exo_shutter = 2131296421;
        public static final int exo_subtitles = 2131296422;
        public static final int exo_artwork = 2131296408;
        public static final int exo_controller_placeholder = 2131296410;
        public static final int exo_overlay = 2131296414;
        public static final int exo_duration = 2131296411;
        public static final int exo_position = 2131296417;
        public static final int exo_progress = 2131296419;
        public static final int exo_play = 2131296416;
        public static final int exo_pause = 2131296415;
        public static final int exo_prev = 2131296418;
        public static final int exo_next = 2131296413;
        public static final int exo_rew = 2131296420;
        public static final int exo_ffwd = 2131296412;
        public static final int fit = 2131296431;
        public static final int fixed_width = 2131296435;
        public static final int fixed_height = 2131296434;
        public static final int fill = 2131296426;
        public static final int texture_view = 2131296699;
        public static final int surface_view = 2131296683;
        public static final int none = 2131296514;
    }

    public static final class attr {
        public static final int surface_type = 2130968928;
        public static final int resize_mode = 2130968887;
        public static final int show_timeout = 2130968905;
        public static final int rewind_increment = 2130968889;
        public static final int fastforward_increment = 2130968785;
        public static final int controller_layout_id = 2130968710;
        public static final int player_layout_id = 2130968873;
        public static final int use_artwork = 2130968996;
        public static final int use_controller = 2130968997;
    }

    public static final class layout {
        public static final int exo_playback_control_view = 2131427424;
        public static final int exo_simple_player_view = 2131427425;
    }

    public static final class string {
        public static final int exo_controls_fastforward_description = 2131624186;
        public static final int exo_controls_next_description = 2131624187;
        public static final int exo_controls_pause_description = 2131624188;
        public static final int exo_controls_play_description = 2131624189;
        public static final int exo_controls_previous_description = 2131624190;
        public static final int exo_controls_rewind_description = 2131624191;
        public static final int exo_controls_stop_description = 2131624192;
    }

    public static final class drawable {
        public static final int exo_controls_fastforward = 2131231332;
        public static final int exo_controls_next = 2131231333;
        public static final int exo_controls_pause = 2131231334;
        public static final int exo_controls_play = 2131231335;
        public static final int exo_controls_previous = 2131231336;
        public static final int exo_controls_rewind = 2131231337;
    }

    public static final class style {
        public static final int ExoMediaButton = 2131689721;
        public static final int ExoMediaButton_FastForward = 2131689722;
        public static final int ExoMediaButton_Next = 2131689723;
        public static final int ExoMediaButton_Pause = 2131689724;
        public static final int ExoMediaButton_Play = 2131689725;
        public static final int ExoMediaButton_Previous = 2131689726;
        public static final int ExoMediaButton_Rewind = 2131689727;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = new int[]{R.attr.resize_mode};
        public static final int AspectRatioFrameLayout_resize_mode = 0;

        public static final int[] PlaybackControlView = new int[]{R.attr.controller_layout_id,
                R.attr.fastforward_increment, R.attr.rewind_increment, R.attr.show_timeout};
        public static final int PlaybackControlView_controller_layout_id = 0;
        public static final int PlaybackControlView_fastforward_increment = 1;
        public static final int PlaybackControlView_rewind_increment = 2;
        public static final int PlaybackControlView_show_timeout = 3;

        public static final int[] SimpleExoPlayerView = new int[]{R.attr.controller_layout_id,
                R.attr.fastforward_increment, R.attr.player_layout_id, R.attr.resize_mode,
                R.attr.rewind_increment, R.attr.show_timeout, R.attr.surface_type, R.attr.use_artwork,
                R.attr.use_controller};
        public static final int SimpleExoPlayerView_controller_layout_id = 0;
        public static final int SimpleExoPlayerView_fastforward_increment = 1;
        public static final int SimpleExoPlayerView_player_layout_id = 2;
        public static final int SimpleExoPlayerView_resize_mode = 3;
        public static final int SimpleExoPlayerView_rewind_increment = 4;
        public static final int SimpleExoPlayerView_show_timeout = 5;
        public static final int SimpleExoPlayerView_surface_type = 6;
        public static final int SimpleExoPlayerView_use_artwork = 7;
        public static final int SimpleExoPlayerView_use_controller = 8;
    }

    public static final class dimen {
        public static final int exo_media_button_height = 2131165323;
        public static final int exo_media_button_width = 2131165324;
    }
}
