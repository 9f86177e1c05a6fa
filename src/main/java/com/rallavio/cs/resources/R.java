package com.rallavio.cs.resources;

public final class R {
	private R() {}

	public static final class xml {
		public static final int filepaths = 0x7f090000;

		private xml() {}
	}
	
	public static final class style {
		public final static int AppBaseTheme = 0x7f080000;
		public final static int AppTheme = 0x7f080001;
		public final static int qk_game_style_loading = 0x7f080005;
	
		private style() {}
	}
	
	public static final class string {
		public static final int action_settings = 0x7f070000;
		public static final int app_name = 0x7f070001;
		public static final int hello_world = 0x7f070003;
		
		private string() {}
	}
	
	public static final class menu {
		public static final int main = 0x7f050000;
		
		private menu() {}
	}

	public static final class layout {
    	public static final int activity_main = 0x7f040000;
    	public static final int qk_game_view_loading = 0x7f040001;
    
    	private layout() {}
    }

	public static final class id {
        public static final int action_settings = 0x7f030000;
        public static final int button1         = 0x7f030001;
        public static final int button2         = 0x7f030002;
        public static final int button3         = 0x7f030003;
        public static final int button4         = 0x7f030004;
        public static final int qk_img_loading    = 0x7f030005;
        public static final int textView        = 0x7f030006;
        
        private id() {}
    }

	public static final class drawable {
		public static final int ic_launcher 	= 0x7f020001;
		public static final int qk_game_load01    = 0x7f020002;
		public static final int qk_game_load02    = 0x7f020003;
		public static final int qk_game_load03    = 0x7f020004;
		public static final int qk_game_load04    = 0x7f020005;
		public static final int qk_game_load05    = 0x7f020006;
		public static final int qk_game_load06    = 0x7f020007;
		public static final int qk_game_load07    = 0x7f020008;
		public static final int qk_game_load08    = 0x7f020009;
		public static final int qk_game_loadbg    = 0x7f02000a;
		public static final int qk_game_loading       = 0x7f02000b;
		public static final int splash_bg			= 0x7f02000c;
		
		private drawable() {}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin  = 0x7f010000;
		public static final int activity_vertical_margin    = 0x7f010001;
    
		private dimen() {}
	}
}
