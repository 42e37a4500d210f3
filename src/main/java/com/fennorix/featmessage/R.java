package com.fennorix.featmessage;

public final class R {
    public static final class attr {
        /**
         * 设置UI用户中心用户头像
         */
        public static final int UserHeadImageStyle = 2130771968;
        public static final int setuserheadbackground_color = 2130772506;
        public static final int setuserheadradiusdegree = 2130772510;
        public static final int setuserheadtext = 2130772508;
        public static final int setuserheadtext_color = 2130772507;
        public static final int setuserheadtextsize = 2130772509;
    }
    public static final class color {
        public static final int a8a8a8 = 2131558407;
        public static final int black = 2131558436;
        public static final int color_9a96b7 = 2131558521;
        public static final int darker_gray = 2131558579;
        public static final int darkorchid = 2131558586;
        public static final int divider_grey = 2131558622;
        public static final int greenyellow = 2131558644;
        /**
         * 
         *             输入框的hint颜色
         */
        public static final int hint_color = 2131558647;
        /**
         * 
         *             首页顶部背景颜色
         */
        public static final int home_title_bg = 2131558649;
        public static final int nonColor = 2131558723;
        public static final int red = 2131558762;
        public static final int rubai = 2131558770;
        public static final int super_main_color = 2131558802;
        public static final int text_color_selector1 = 2131558881;
        public static final int text_pressed = 2131558824;
        public static final int theme_main_blue = 2131558828;
        public static final int theme_main_green = 2131558830;
        public static final int theme_score_1 = 2131558832;
        public static final int theme_score_2 = 2131558833;
        public static final int theme_score_3 = 2131558834;
        public static final int theme_score_4 = 2131558835;
        public static final int title_color = 2131558839;
        public static final int tv_gray = 2131558847;
        public static final int white = 2131558852;
    }
    public static final class dimen {
        public static final int DIMEN_1000PX = 2131296257;
        public static final int DIMEN_1001PX = 2131296258;
        public static final int DIMEN_1002PX = 2131296259;
        public static final int DIMEN_1003PX = 2131296260;
        public static final int DIMEN_1004PX = 2131296261;
        public static final int DIMEN_1005PX = 2131296262;
        public static final int DIMEN_1006PX = 2131296263;
        public static final int DIMEN_1007PX = 2131296264;
        public static final int DIMEN_1008PX = 2131296265;
        public static final int DIMEN_1009PX = 2131296266;
        public static final int DIMEN_100PX = 2131296267;
        public static final int DIMEN_1010PX = 2131296268;
        public static final int DIMEN_1011PX = 2131296269;
        public static final int DIMEN_1012PX = 2131296270;
        public static final int DIMEN_1013PX = 2131296271;
        public static final int DIMEN_1014PX = 2131296272;
        public static final int DIMEN_1015PX = 2131296273;
        public static final int DIMEN_1016PX = 2131296274;
        public static final int DIMEN_1017PX = 2131296275;
        public static final int DIMEN_1018PX = 2131296276;
        public static final int DIMEN_1019PX = 2131296277;
        public static final int DIMEN_101PX = 2131296278;
        public static final int DIMEN_1020PX = 2131296279;
        public static final int DIMEN_1021PX = 2131296280;
        public static final int DIMEN_1022PX = 2131296281;
        public static final int DIMEN_1023PX = 2131296282;
        public static final int DIMEN_1024PX = 2131296283;
        public static final int DIMEN_1025PX = 2131296284;
        public static final int DIMEN_1026PX = 2131296285;
        public static final int DIMEN_1027PX = 2131296286;
        public static final int DIMEN_1028PX = 2131296287;
        public static final int DIMEN_1029PX = 2131296288;
        public static final int DIMEN_102PX = 2131296289;
        public static final int DIMEN_1030PX = 2131296290;
        public static final int DIMEN_1031PX = 2131296291;
        public static final int DIMEN_1032PX = 2131296292;
        public static final int DIMEN_1033PX = 2131296293;
        public static final int DIMEN_1034PX = 2131296294;
        public static final int DIMEN_1035PX = 2131296295;
        public static final int DIMEN_1036PX = 2131296296;
        public static final int DIMEN_1037PX = 2131296297;
        public static final int DIMEN_1038PX = 2131296298;
        public static final int DIMEN_1039PX = 2131296299;
        public static final int DIMEN_103PX = 2131296300;
        public static final int DIMEN_1040PX = 2131296301;
        public static final int DIMEN_1041PX = 2131296302;
        public static final int DIMEN_1042PX = 2131296303;
        public static final int DIMEN_1043PX = 2131296304;
        public static final int DIMEN_1044PX = 2131296305;
        public static final int DIMEN_1045PX = 2131296306;
        public static final int DIMEN_1046PX = 2131296307;
        public static final int DIMEN_1047PX = 2131296308;
        public static final int DIMEN_1048PX = 2131296309;
        public static final int DIMEN_1049PX = 2131296310;
        public static final int DIMEN_104PX = 2131296311;
        public static final int DIMEN_1050PX = 2131296312;
        public static final int DIMEN_1051PX = 2131296313;
        public static final int DIMEN_1052PX = 2131296314;
        public static final int DIMEN_1053PX = 2131296315;
        public static final int DIMEN_1054PX = 2131296316;
        public static final int DIMEN_1055PX = 2131296317;
        public static final int DIMEN_1056PX = 2131296318;
        public static final int DIMEN_1057PX = 2131296319;
        public static final int DIMEN_1058PX = 2131296320;
        public static final int DIMEN_1059PX = 2131296321;
        public static final int DIMEN_105PX = 2131296322;
        public static final int DIMEN_1060PX = 2131296323;
        public static final int DIMEN_1061PX = 2131296324;
        public static final int DIMEN_1062PX = 2131296325;
        public static final int DIMEN_1063PX = 2131296326;
        public static final int DIMEN_1064PX = 2131296327;
        public static final int DIMEN_1065PX = 2131296328;
        public static final int DIMEN_1066PX = 2131296329;
        public static final int DIMEN_1067PX = 2131296330;
        public static final int DIMEN_1068PX = 2131296331;
        public static final int DIMEN_1069PX = 2131296332;
        public static final int DIMEN_106PX = 2131296333;
        public static final int DIMEN_1070PX = 2131296334;
        public static final int DIMEN_1071PX = 2131296335;
        public static final int DIMEN_1072PX = 2131296336;
        public static final int DIMEN_1073PX = 2131296337;
        public static final int DIMEN_1074PX = 2131296338;
        public static final int DIMEN_1075PX = 2131296339;
        public static final int DIMEN_1076PX = 2131296340;
        public static final int DIMEN_1077PX = 2131296341;
        public static final int DIMEN_1078PX = 2131296342;
        public static final int DIMEN_1079PX = 2131296343;
        public static final int DIMEN_107PX = 2131296344;
        public static final int DIMEN_1080PX = 2131296345;
        public static final int DIMEN_1081PX = 2131296346;
        public static final int DIMEN_1082PX = 2131296347;
        public static final int DIMEN_1083PX = 2131296348;
        public static final int DIMEN_1084PX = 2131296349;
        public static final int DIMEN_1085PX = 2131296350;
        public static final int DIMEN_1086PX = 2131296351;
        public static final int DIMEN_1087PX = 2131296352;
        public static final int DIMEN_1088PX = 2131296353;
        public static final int DIMEN_1089PX = 2131296354;
        public static final int DIMEN_108PX = 2131296355;
        public static final int DIMEN_1090PX = 2131296356;
        public static final int DIMEN_1091PX = 2131296357;
        public static final int DIMEN_1092PX = 2131296358;
        public static final int DIMEN_1093PX = 2131296359;
        public static final int DIMEN_1094PX = 2131296360;
        public static final int DIMEN_1095PX = 2131296361;
        public static final int DIMEN_1096PX = 2131296362;
        public static final int DIMEN_1097PX = 2131296363;
        public static final int DIMEN_1098PX = 2131296364;
        public static final int DIMEN_1099PX = 2131296365;
        public static final int DIMEN_109PX = 2131296366;
        public static final int DIMEN_10PX = 2131296367;
        public static final int DIMEN_1100PX = 2131296368;
        public static final int DIMEN_1101PX = 2131296369;
        public static final int DIMEN_1102PX = 2131296370;
        public static final int DIMEN_1103PX = 2131296371;
        public static final int DIMEN_1104PX = 2131296372;
        public static final int DIMEN_1105PX = 2131296373;
        public static final int DIMEN_1106PX = 2131296374;
        public static final int DIMEN_1107PX = 2131296375;
        public static final int DIMEN_1108PX = 2131296376;
        public static final int DIMEN_1109PX = 2131296377;
        public static final int DIMEN_110PX = 2131296378;
        public static final int DIMEN_1110PX = 2131296379;
        public static final int DIMEN_1111PX = 2131296380;
        public static final int DIMEN_1112PX = 2131296381;
        public static final int DIMEN_1113PX = 2131296382;
        public static final int DIMEN_1114PX = 2131296383;
        public static final int DIMEN_1115PX = 2131296384;
        public static final int DIMEN_1116PX = 2131296385;
        public static final int DIMEN_1117PX = 2131296386;
        public static final int DIMEN_1118PX = 2131296387;
        public static final int DIMEN_1119PX = 2131296388;
        public static final int DIMEN_111PX = 2131296389;
        public static final int DIMEN_1120PX = 2131296390;
        public static final int DIMEN_1121PX = 2131296391;
        public static final int DIMEN_1122PX = 2131296392;
        public static final int DIMEN_1123PX = 2131296393;
        public static final int DIMEN_1124PX = 2131296394;
        public static final int DIMEN_1125PX = 2131296395;
        public static final int DIMEN_1126PX = 2131296396;
        public static final int DIMEN_1127PX = 2131296397;
        public static final int DIMEN_1128PX = 2131296398;
        public static final int DIMEN_1129PX = 2131296399;
        public static final int DIMEN_112PX = 2131296400;
        public static final int DIMEN_1130PX = 2131296401;
        public static final int DIMEN_1131PX = 2131296402;
        public static final int DIMEN_1132PX = 2131296403;
        public static final int DIMEN_1133PX = 2131296404;
        public static final int DIMEN_1134PX = 2131296405;
        public static final int DIMEN_1135PX = 2131296406;
        public static final int DIMEN_1136PX = 2131296407;
        public static final int DIMEN_1137PX = 2131296408;
        public static final int DIMEN_1138PX = 2131296409;
        public static final int DIMEN_1139PX = 2131296410;
        public static final int DIMEN_113PX = 2131296411;
        public static final int DIMEN_1140PX = 2131296412;
        public static final int DIMEN_1141PX = 2131296413;
        public static final int DIMEN_1142PX = 2131296414;
        public static final int DIMEN_1143PX = 2131296415;
        public static final int DIMEN_1144PX = 2131296416;
        public static final int DIMEN_1145PX = 2131296417;
        public static final int DIMEN_1146PX = 2131296418;
        public static final int DIMEN_1147PX = 2131296419;
        public static final int DIMEN_1148PX = 2131296420;
        public static final int DIMEN_1149PX = 2131296421;
        public static final int DIMEN_114PX = 2131296422;
        public static final int DIMEN_1150PX = 2131296423;
        public static final int DIMEN_1151PX = 2131296424;
        public static final int DIMEN_1152PX = 2131296425;
        public static final int DIMEN_1153PX = 2131296426;
        public static final int DIMEN_1154PX = 2131296427;
        public static final int DIMEN_1155PX = 2131296428;
        public static final int DIMEN_1156PX = 2131296429;
        public static final int DIMEN_1157PX = 2131296430;
        public static final int DIMEN_1158PX = 2131296431;
        public static final int DIMEN_1159PX = 2131296432;
        public static final int DIMEN_115PX = 2131296433;
        public static final int DIMEN_1160PX = 2131296434;
        public static final int DIMEN_1161PX = 2131296435;
        public static final int DIMEN_1162PX = 2131296436;
        public static final int DIMEN_1163PX = 2131296437;
        public static final int DIMEN_1164PX = 2131296438;
        public static final int DIMEN_1165PX = 2131296439;
        public static final int DIMEN_1166PX = 2131296440;
        public static final int DIMEN_1167PX = 2131296441;
        public static final int DIMEN_1168PX = 2131296442;
        public static final int DIMEN_1169PX = 2131296443;
        public static final int DIMEN_116PX = 2131296444;
        public static final int DIMEN_1170PX = 2131296445;
        public static final int DIMEN_1171PX = 2131296446;
        public static final int DIMEN_1172PX = 2131296447;
        public static final int DIMEN_1173PX = 2131296448;
        public static final int DIMEN_1174PX = 2131296449;
        public static final int DIMEN_1175PX = 2131296450;
        public static final int DIMEN_1176PX = 2131296451;
        public static final int DIMEN_1177PX = 2131296452;
        public static final int DIMEN_1178PX = 2131296453;
        public static final int DIMEN_1179PX = 2131296454;
        public static final int DIMEN_117PX = 2131296455;
        public static final int DIMEN_1180PX = 2131296456;
        public static final int DIMEN_1181PX = 2131296457;
        public static final int DIMEN_1182PX = 2131296458;
        public static final int DIMEN_1183PX = 2131296459;
        public static final int DIMEN_1184PX = 2131296460;
        public static final int DIMEN_1185PX = 2131296461;
        public static final int DIMEN_1186PX = 2131296462;
        public static final int DIMEN_1187PX = 2131296463;
        public static final int DIMEN_1188PX = 2131296464;
        public static final int DIMEN_1189PX = 2131296465;
        public static final int DIMEN_118PX = 2131296466;
        public static final int DIMEN_1190PX = 2131296467;
        public static final int DIMEN_1191PX = 2131296468;
        public static final int DIMEN_1192PX = 2131296469;
        public static final int DIMEN_1193PX = 2131296470;
        public static final int DIMEN_1194PX = 2131296471;
        public static final int DIMEN_1195PX = 2131296472;
        public static final int DIMEN_1196PX = 2131296473;
        public static final int DIMEN_1197PX = 2131296474;
        public static final int DIMEN_1198PX = 2131296475;
        public static final int DIMEN_1199PX = 2131296476;
        public static final int DIMEN_119PX = 2131296477;
        public static final int DIMEN_11PX = 2131296478;
        public static final int DIMEN_1200PX = 2131296479;
        public static final int DIMEN_1201PX = 2131296480;
        public static final int DIMEN_1202PX = 2131296481;
        public static final int DIMEN_1203PX = 2131296482;
        public static final int DIMEN_1204PX = 2131296483;
        public static final int DIMEN_1205PX = 2131296484;
        public static final int DIMEN_1206PX = 2131296485;
        public static final int DIMEN_1207PX = 2131296486;
        public static final int DIMEN_1208PX = 2131296487;
        public static final int DIMEN_1209PX = 2131296488;
        public static final int DIMEN_120PX = 2131296489;
        public static final int DIMEN_1210PX = 2131296490;
        public static final int DIMEN_1211PX = 2131296491;
        public static final int DIMEN_1212PX = 2131296492;
        public static final int DIMEN_1213PX = 2131296493;
        public static final int DIMEN_1214PX = 2131296494;
        public static final int DIMEN_1215PX = 2131296495;
        public static final int DIMEN_1216PX = 2131296496;
        public static final int DIMEN_1217PX = 2131296497;
        public static final int DIMEN_1218PX = 2131296498;
        public static final int DIMEN_1219PX = 2131296499;
        public static final int DIMEN_121PX = 2131296500;
        public static final int DIMEN_1220PX = 2131296501;
        public static final int DIMEN_1221PX = 2131296502;
        public static final int DIMEN_1222PX = 2131296503;
        public static final int DIMEN_1223PX = 2131296504;
        public static final int DIMEN_1224PX = 2131296505;
        public static final int DIMEN_1225PX = 2131296506;
        public static final int DIMEN_1226PX = 2131296507;
        public static final int DIMEN_1227PX = 2131296508;
        public static final int DIMEN_1228PX = 2131296509;
        public static final int DIMEN_1229PX = 2131296510;
        public static final int DIMEN_122PX = 2131296511;
        public static final int DIMEN_1230PX = 2131296512;
        public static final int DIMEN_1231PX = 2131296513;
        public static final int DIMEN_1232PX = 2131296514;
        public static final int DIMEN_1233PX = 2131296515;
        public static final int DIMEN_1234PX = 2131296516;
        public static final int DIMEN_1235PX = 2131296517;
        public static final int DIMEN_1236PX = 2131296518;
        public static final int DIMEN_1237PX = 2131296519;
        public static final int DIMEN_1238PX = 2131296520;
        public static final int DIMEN_1239PX = 2131296521;
        public static final int DIMEN_123PX = 2131296522;
        public static final int DIMEN_1240PX = 2131296523;
        public static final int DIMEN_1241PX = 2131296524;
        public static final int DIMEN_1242PX = 2131296525;
        public static final int DIMEN_1243PX = 2131296526;
        public static final int DIMEN_1244PX = 2131296527;
        public static final int DIMEN_1245PX = 2131296528;
        public static final int DIMEN_1246PX = 2131296529;
        public static final int DIMEN_1247PX = 2131296530;
        public static final int DIMEN_1248PX = 2131296531;
        public static final int DIMEN_1249PX = 2131296532;
        public static final int DIMEN_124PX = 2131296533;
        public static final int DIMEN_1250PX = 2131296534;
        public static final int DIMEN_1251PX = 2131296535;
        public static final int DIMEN_1252PX = 2131296536;
        public static final int DIMEN_1253PX = 2131296537;
        public static final int DIMEN_1254PX = 2131296538;
        public static final int DIMEN_1255PX = 2131296539;
        public static final int DIMEN_1256PX = 2131296540;
        public static final int DIMEN_1257PX = 2131296541;
        public static final int DIMEN_1258PX = 2131296542;
        public static final int DIMEN_1259PX = 2131296543;
        public static final int DIMEN_125PX = 2131296544;
        public static final int DIMEN_1260PX = 2131296545;
        public static final int DIMEN_1261PX = 2131296546;
        public static final int DIMEN_1262PX = 2131296547;
        public static final int DIMEN_1263PX = 2131296548;
        public static final int DIMEN_1264PX = 2131296549;
        public static final int DIMEN_1265PX = 2131296550;
        public static final int DIMEN_1266PX = 2131296551;
        public static final int DIMEN_1267PX = 2131296552;
        public static final int DIMEN_1268PX = 2131296553;
        public static final int DIMEN_1269PX = 2131296554;
        public static final int DIMEN_126PX = 2131296555;
        public static final int DIMEN_1270PX = 2131296556;
        public static final int DIMEN_1271PX = 2131296557;
        public static final int DIMEN_1272PX = 2131296558;
        public static final int DIMEN_1273PX = 2131296559;
        public static final int DIMEN_1274PX = 2131296560;
        public static final int DIMEN_1275PX = 2131296561;
        public static final int DIMEN_1276PX = 2131296562;
        public static final int DIMEN_1277PX = 2131296563;
        public static final int DIMEN_1278PX = 2131296564;
        public static final int DIMEN_1279PX = 2131296565;
        public static final int DIMEN_127PX = 2131296566;
        public static final int DIMEN_1280PX = 2131296567;
        public static final int DIMEN_1281PX = 2131296568;
        public static final int DIMEN_1282PX = 2131296569;
        public static final int DIMEN_1283PX = 2131296570;
        public static final int DIMEN_1284PX = 2131296571;
        public static final int DIMEN_1285PX = 2131296572;
        public static final int DIMEN_1286PX = 2131296573;
        public static final int DIMEN_1287PX = 2131296574;
        public static final int DIMEN_1288PX = 2131296575;
        public static final int DIMEN_1289PX = 2131296576;
        public static final int DIMEN_128PX = 2131296577;
        public static final int DIMEN_1290PX = 2131296578;
        public static final int DIMEN_1291PX = 2131296579;
        public static final int DIMEN_1292PX = 2131296580;
        public static final int DIMEN_1293PX = 2131296581;
        public static final int DIMEN_1294PX = 2131296582;
        public static final int DIMEN_1295PX = 2131296583;
        public static final int DIMEN_1296PX = 2131296584;
        public static final int DIMEN_1297PX = 2131296585;
        public static final int DIMEN_1298PX = 2131296586;
        public static final int DIMEN_1299PX = 2131296587;
        public static final int DIMEN_129PX = 2131296588;
        public static final int DIMEN_12PX = 2131296589;
        public static final int DIMEN_1300PX = 2131296590;
        public static final int DIMEN_1301PX = 2131296591;
        public static final int DIMEN_1302PX = 2131296592;
        public static final int DIMEN_1303PX = 2131296593;
        public static final int DIMEN_1304PX = 2131296594;
        public static final int DIMEN_1305PX = 2131296595;
        public static final int DIMEN_1306PX = 2131296596;
        public static final int DIMEN_1307PX = 2131296597;
        public static final int DIMEN_1308PX = 2131296598;
        public static final int DIMEN_1309PX = 2131296599;
        public static final int DIMEN_130PX = 2131296600;
        public static final int DIMEN_1310PX = 2131296601;
        public static final int DIMEN_1311PX = 2131296602;
        public static final int DIMEN_1312PX = 2131296603;
        public static final int DIMEN_1313PX = 2131296604;
        public static final int DIMEN_1314PX = 2131296605;
        public static final int DIMEN_1315PX = 2131296606;
        public static final int DIMEN_1316PX = 2131296607;
        public static final int DIMEN_1317PX = 2131296608;
        public static final int DIMEN_1318PX = 2131296609;
        public static final int DIMEN_1319PX = 2131296610;
        public static final int DIMEN_131PX = 2131296611;
        public static final int DIMEN_1320PX = 2131296612;
        public static final int DIMEN_1321PX = 2131296613;
        public static final int DIMEN_1322PX = 2131296614;
        public static final int DIMEN_1323PX = 2131296615;
        public static final int DIMEN_1324PX = 2131296616;
        public static final int DIMEN_1325PX = 2131296617;
        public static final int DIMEN_1326PX = 2131296618;
        public static final int DIMEN_1327PX = 2131296619;
        public static final int DIMEN_1328PX = 2131296620;
        public static final int DIMEN_1329PX = 2131296621;
        public static final int DIMEN_132PX = 2131296622;
        public static final int DIMEN_1330PX = 2131296623;
        public static final int DIMEN_1331PX = 2131296624;
        public static final int DIMEN_1332PX = 2131296625;
        public static final int DIMEN_1333PX = 2131296626;
        public static final int DIMEN_1334PX = 2131296627;
        public static final int DIMEN_1335PX = 2131296628;
        public static final int DIMEN_1336PX = 2131296629;
        public static final int DIMEN_1337PX = 2131296630;
        public static final int DIMEN_1338PX = 2131296631;
        public static final int DIMEN_1339PX = 2131296632;
        public static final int DIMEN_133PX = 2131296633;
        public static final int DIMEN_1340PX = 2131296634;
        public static final int DIMEN_1341PX = 2131296635;
        public static final int DIMEN_1342PX = 2131296636;
        public static final int DIMEN_1343PX = 2131296637;
        public static final int DIMEN_1344PX = 2131296638;
        public static final int DIMEN_1345PX = 2131296639;
        public static final int DIMEN_1346PX = 2131296640;
        public static final int DIMEN_1347PX = 2131296641;
        public static final int DIMEN_1348PX = 2131296642;
        public static final int DIMEN_1349PX = 2131296643;
        public static final int DIMEN_134PX = 2131296644;
        public static final int DIMEN_1350PX = 2131296645;
        public static final int DIMEN_1351PX = 2131296646;
        public static final int DIMEN_1352PX = 2131296647;
        public static final int DIMEN_1353PX = 2131296648;
        public static final int DIMEN_1354PX = 2131296649;
        public static final int DIMEN_1355PX = 2131296650;
        public static final int DIMEN_1356PX = 2131296651;
        public static final int DIMEN_1357PX = 2131296652;
        public static final int DIMEN_1358PX = 2131296653;
        public static final int DIMEN_1359PX = 2131296654;
        public static final int DIMEN_135PX = 2131296655;
        public static final int DIMEN_1360PX = 2131296656;
        public static final int DIMEN_1361PX = 2131296657;
        public static final int DIMEN_1362PX = 2131296658;
        public static final int DIMEN_1363PX = 2131296659;
        public static final int DIMEN_1364PX = 2131296660;
        public static final int DIMEN_1365PX = 2131296661;
        public static final int DIMEN_1366PX = 2131296662;
        public static final int DIMEN_1367PX = 2131296663;
        public static final int DIMEN_1368PX = 2131296664;
        public static final int DIMEN_1369PX = 2131296665;
        public static final int DIMEN_136PX = 2131296666;
        public static final int DIMEN_1370PX = 2131296667;
        public static final int DIMEN_1371PX = 2131296668;
        public static final int DIMEN_1372PX = 2131296669;
        public static final int DIMEN_1373PX = 2131296670;
        public static final int DIMEN_1374PX = 2131296671;
        public static final int DIMEN_1375PX = 2131296672;
        public static final int DIMEN_1376PX = 2131296673;
        public static final int DIMEN_1377PX = 2131296674;
        public static final int DIMEN_1378PX = 2131296675;
        public static final int DIMEN_1379PX = 2131296676;
        public static final int DIMEN_137PX = 2131296677;
        public static final int DIMEN_1380PX = 2131296678;
        public static final int DIMEN_1381PX = 2131296679;
        public static final int DIMEN_1382PX = 2131296680;
        public static final int DIMEN_1383PX = 2131296681;
        public static final int DIMEN_1384PX = 2131296682;
        public static final int DIMEN_1385PX = 2131296683;
        public static final int DIMEN_1386PX = 2131296684;
        public static final int DIMEN_1387PX = 2131296685;
        public static final int DIMEN_1388PX = 2131296686;
        public static final int DIMEN_1389PX = 2131296687;
        public static final int DIMEN_138PX = 2131296688;
        public static final int DIMEN_1390PX = 2131296689;
        public static final int DIMEN_1391PX = 2131296690;
        public static final int DIMEN_1392PX = 2131296691;
        public static final int DIMEN_1393PX = 2131296692;
        public static final int DIMEN_1394PX = 2131296693;
        public static final int DIMEN_1395PX = 2131296694;
        public static final int DIMEN_1396PX = 2131296695;
        public static final int DIMEN_1397PX = 2131296696;
        public static final int DIMEN_1398PX = 2131296697;
        public static final int DIMEN_1399PX = 2131296698;
        public static final int DIMEN_139PX = 2131296699;
        public static final int DIMEN_13PX = 2131296700;
        public static final int DIMEN_1400PX = 2131296701;
        public static final int DIMEN_140PX = 2131296702;
        public static final int DIMEN_141PX = 2131296703;
        public static final int DIMEN_142PX = 2131296704;
        public static final int DIMEN_143PX = 2131296705;
        public static final int DIMEN_144PX = 2131296706;
        public static final int DIMEN_145PX = 2131296707;
        public static final int DIMEN_146PX = 2131296708;
        public static final int DIMEN_147PX = 2131296709;
        public static final int DIMEN_148PX = 2131296710;
        public static final int DIMEN_149PX = 2131296711;
        public static final int DIMEN_14PX = 2131296712;
        public static final int DIMEN_150PX = 2131296713;
        public static final int DIMEN_151PX = 2131296714;
        public static final int DIMEN_152PX = 2131296715;
        public static final int DIMEN_153PX = 2131296716;
        public static final int DIMEN_154PX = 2131296717;
        public static final int DIMEN_155PX = 2131296718;
        public static final int DIMEN_156PX = 2131296719;
        public static final int DIMEN_157PX = 2131296720;
        public static final int DIMEN_158PX = 2131296721;
        public static final int DIMEN_159PX = 2131296722;
        public static final int DIMEN_15PX = 2131296723;
        public static final int DIMEN_160PX = 2131296724;
        public static final int DIMEN_161PX = 2131296725;
        public static final int DIMEN_162PX = 2131296726;
        public static final int DIMEN_163PX = 2131296727;
        public static final int DIMEN_164PX = 2131296728;
        public static final int DIMEN_165PX = 2131296729;
        public static final int DIMEN_166PX = 2131296730;
        public static final int DIMEN_167PX = 2131296731;
        public static final int DIMEN_168PX = 2131296732;
        public static final int DIMEN_169PX = 2131296733;
        public static final int DIMEN_16PX = 2131296734;
        public static final int DIMEN_170PX = 2131296735;
        public static final int DIMEN_171PX = 2131296736;
        public static final int DIMEN_172PX = 2131296737;
        public static final int DIMEN_173PX = 2131296738;
        public static final int DIMEN_174PX = 2131296739;
        public static final int DIMEN_175PX = 2131296740;
        public static final int DIMEN_176PX = 2131296741;
        public static final int DIMEN_177PX = 2131296742;
        public static final int DIMEN_178PX = 2131296743;
        public static final int DIMEN_179PX = 2131296744;
        public static final int DIMEN_17PX = 2131296745;
        public static final int DIMEN_180PX = 2131296746;
        public static final int DIMEN_181PX = 2131296747;
        public static final int DIMEN_182PX = 2131296748;
        public static final int DIMEN_183PX = 2131296749;
        public static final int DIMEN_184PX = 2131296750;
        public static final int DIMEN_185PX = 2131296751;
        public static final int DIMEN_186PX = 2131296752;
        public static final int DIMEN_187PX = 2131296753;
        public static final int DIMEN_188PX = 2131296754;
        public static final int DIMEN_189PX = 2131296755;
        public static final int DIMEN_18PX = 2131296756;
        public static final int DIMEN_190PX = 2131296757;
        public static final int DIMEN_191PX = 2131296758;
        public static final int DIMEN_192PX = 2131296759;
        public static final int DIMEN_193PX = 2131296760;
        public static final int DIMEN_194PX = 2131296761;
        public static final int DIMEN_195PX = 2131296762;
        public static final int DIMEN_196PX = 2131296763;
        public static final int DIMEN_197PX = 2131296764;
        public static final int DIMEN_198PX = 2131296765;
        public static final int DIMEN_199PX = 2131296766;
        public static final int DIMEN_19PX = 2131296767;
        public static final int DIMEN_1PX = 2131296768;
        public static final int DIMEN_200PX = 2131296769;
        public static final int DIMEN_201PX = 2131296770;
        public static final int DIMEN_202PX = 2131296771;
        public static final int DIMEN_203PX = 2131296772;
        public static final int DIMEN_204PX = 2131296773;
        public static final int DIMEN_205PX = 2131296774;
        public static final int DIMEN_206PX = 2131296775;
        public static final int DIMEN_207PX = 2131296776;
        public static final int DIMEN_208PX = 2131296777;
        public static final int DIMEN_209PX = 2131296778;
        public static final int DIMEN_20PX = 2131296779;
        public static final int DIMEN_210PX = 2131296780;
        public static final int DIMEN_211PX = 2131296781;
        public static final int DIMEN_212PX = 2131296782;
        public static final int DIMEN_213PX = 2131296783;
        public static final int DIMEN_214PX = 2131296784;
        public static final int DIMEN_215PX = 2131296785;
        public static final int DIMEN_216PX = 2131296786;
        public static final int DIMEN_217PX = 2131296787;
        public static final int DIMEN_218PX = 2131296788;
        public static final int DIMEN_219PX = 2131296789;
        public static final int DIMEN_21PX = 2131296790;
        public static final int DIMEN_220PX = 2131296791;
        public static final int DIMEN_221PX = 2131296792;
        public static final int DIMEN_222PX = 2131296793;
        public static final int DIMEN_223PX = 2131296794;
        public static final int DIMEN_224PX = 2131296795;
        public static final int DIMEN_225PX = 2131296796;
        public static final int DIMEN_226PX = 2131296797;
        public static final int DIMEN_227PX = 2131296798;
        public static final int DIMEN_228PX = 2131296799;
        public static final int DIMEN_229PX = 2131296800;
        public static final int DIMEN_22PX = 2131296801;
        public static final int DIMEN_230PX = 2131296802;
        public static final int DIMEN_231PX = 2131296803;
        public static final int DIMEN_232PX = 2131296804;
        public static final int DIMEN_233PX = 2131296805;
        public static final int DIMEN_234PX = 2131296806;
        public static final int DIMEN_235PX = 2131296807;
        public static final int DIMEN_236PX = 2131296808;
        public static final int DIMEN_237PX = 2131296809;
        public static final int DIMEN_238PX = 2131296810;
        public static final int DIMEN_239PX = 2131296811;
        public static final int DIMEN_23PX = 2131296812;
        public static final int DIMEN_240PX = 2131296813;
        public static final int DIMEN_241PX = 2131296814;
        public static final int DIMEN_242PX = 2131296815;
        public static final int DIMEN_243PX = 2131296816;
        public static final int DIMEN_244PX = 2131296817;
        public static final int DIMEN_245PX = 2131296818;
        public static final int DIMEN_246PX = 2131296819;
        public static final int DIMEN_247PX = 2131296820;
        public static final int DIMEN_248PX = 2131296821;
        public static final int DIMEN_249PX = 2131296822;
        public static final int DIMEN_24PX = 2131296823;
        public static final int DIMEN_250PX = 2131296824;
        public static final int DIMEN_251PX = 2131296825;
        public static final int DIMEN_252PX = 2131296826;
        public static final int DIMEN_253PX = 2131296827;
        public static final int DIMEN_254PX = 2131296828;
        public static final int DIMEN_255PX = 2131296829;
        public static final int DIMEN_256PX = 2131296830;
        public static final int DIMEN_257PX = 2131296831;
        public static final int DIMEN_258PX = 2131296832;
        public static final int DIMEN_259PX = 2131296833;
        public static final int DIMEN_25PX = 2131296834;
        public static final int DIMEN_260PX = 2131296835;
        public static final int DIMEN_261PX = 2131296836;
        public static final int DIMEN_262PX = 2131296837;
        public static final int DIMEN_263PX = 2131296838;
        public static final int DIMEN_264PX = 2131296839;
        public static final int DIMEN_265PX = 2131296840;
        public static final int DIMEN_266PX = 2131296841;
        public static final int DIMEN_267PX = 2131296842;
        public static final int DIMEN_268PX = 2131296843;
        public static final int DIMEN_269PX = 2131296844;
        public static final int DIMEN_26PX = 2131296845;
        public static final int DIMEN_270PX = 2131296846;
        public static final int DIMEN_271PX = 2131296847;
        public static final int DIMEN_272PX = 2131296848;
        public static final int DIMEN_273PX = 2131296849;
        public static final int DIMEN_274PX = 2131296850;
        public static final int DIMEN_275PX = 2131296851;
        public static final int DIMEN_276PX = 2131296852;
        public static final int DIMEN_277PX = 2131296853;
        public static final int DIMEN_278PX = 2131296854;
        public static final int DIMEN_279PX = 2131296855;
        public static final int DIMEN_27PX = 2131296856;
        public static final int DIMEN_280PX = 2131296857;
        public static final int DIMEN_281PX = 2131296858;
        public static final int DIMEN_282PX = 2131296859;
        public static final int DIMEN_283PX = 2131296860;
        public static final int DIMEN_284PX = 2131296861;
        public static final int DIMEN_285PX = 2131296862;
        public static final int DIMEN_286PX = 2131296863;
        public static final int DIMEN_287PX = 2131296864;
        public static final int DIMEN_288PX = 2131296865;
        public static final int DIMEN_289PX = 2131296866;
        public static final int DIMEN_28PX = 2131296867;
        public static final int DIMEN_290PX = 2131296868;
        public static final int DIMEN_291PX = 2131296869;
        public static final int DIMEN_292PX = 2131296870;
        public static final int DIMEN_293PX = 2131296871;
        public static final int DIMEN_294PX = 2131296872;
        public static final int DIMEN_295PX = 2131296873;
        public static final int DIMEN_296PX = 2131296874;
        public static final int DIMEN_297PX = 2131296875;
        public static final int DIMEN_298PX = 2131296876;
        public static final int DIMEN_299PX = 2131296877;
        public static final int DIMEN_29PX = 2131296878;
        public static final int DIMEN_2PX = 2131296879;
        public static final int DIMEN_300PX = 2131296880;
        public static final int DIMEN_301PX = 2131296881;
        public static final int DIMEN_302PX = 2131296882;
        public static final int DIMEN_303PX = 2131296883;
        public static final int DIMEN_304PX = 2131296884;
        public static final int DIMEN_305PX = 2131296885;
        public static final int DIMEN_306PX = 2131296886;
        public static final int DIMEN_307PX = 2131296887;
        public static final int DIMEN_308PX = 2131296888;
        public static final int DIMEN_309PX = 2131296889;
        public static final int DIMEN_30PX = 2131296890;
        public static final int DIMEN_310PX = 2131296891;
        public static final int DIMEN_311PX = 2131296892;
        public static final int DIMEN_312PX = 2131296893;
        public static final int DIMEN_313PX = 2131296894;
        public static final int DIMEN_314PX = 2131296895;
        public static final int DIMEN_315PX = 2131296896;
        public static final int DIMEN_316PX = 2131296897;
        public static final int DIMEN_317PX = 2131296898;
        public static final int DIMEN_318PX = 2131296899;
        public static final int DIMEN_319PX = 2131296900;
        public static final int DIMEN_31PX = 2131296901;
        public static final int DIMEN_320PX = 2131296902;
        public static final int DIMEN_321PX = 2131296903;
        public static final int DIMEN_322PX = 2131296904;
        public static final int DIMEN_323PX = 2131296905;
        public static final int DIMEN_324PX = 2131296906;
        public static final int DIMEN_325PX = 2131296907;
        public static final int DIMEN_326PX = 2131296908;
        public static final int DIMEN_327PX = 2131296909;
        public static final int DIMEN_328PX = 2131296910;
        public static final int DIMEN_329PX = 2131296911;
        public static final int DIMEN_32PX = 2131296912;
        public static final int DIMEN_330PX = 2131296913;
        public static final int DIMEN_331PX = 2131296914;
        public static final int DIMEN_332PX = 2131296915;
        public static final int DIMEN_333PX = 2131296916;
        public static final int DIMEN_334PX = 2131296917;
        public static final int DIMEN_335PX = 2131296918;
        public static final int DIMEN_336PX = 2131296919;
        public static final int DIMEN_337PX = 2131296920;
        public static final int DIMEN_338PX = 2131296921;
        public static final int DIMEN_339PX = 2131296922;
        public static final int DIMEN_33PX = 2131296923;
        public static final int DIMEN_340PX = 2131296924;
        public static final int DIMEN_341PX = 2131296925;
        public static final int DIMEN_342PX = 2131296926;
        public static final int DIMEN_343PX = 2131296927;
        public static final int DIMEN_344PX = 2131296928;
        public static final int DIMEN_345PX = 2131296929;
        public static final int DIMEN_346PX = 2131296930;
        public static final int DIMEN_347PX = 2131296931;
        public static final int DIMEN_348PX = 2131296932;
        public static final int DIMEN_349PX = 2131296933;
        public static final int DIMEN_34PX = 2131296934;
        public static final int DIMEN_350PX = 2131296935;
        public static final int DIMEN_351PX = 2131296936;
        public static final int DIMEN_352PX = 2131296937;
        public static final int DIMEN_353PX = 2131296938;
        public static final int DIMEN_354PX = 2131296939;
        public static final int DIMEN_355PX = 2131296940;
        public static final int DIMEN_356PX = 2131296941;
        public static final int DIMEN_357PX = 2131296942;
        public static final int DIMEN_358PX = 2131296943;
        public static final int DIMEN_359PX = 2131296944;
        public static final int DIMEN_35PX = 2131296945;
        public static final int DIMEN_360PX = 2131296946;
        public static final int DIMEN_361PX = 2131296947;
        public static final int DIMEN_362PX = 2131296948;
        public static final int DIMEN_363PX = 2131296949;
        public static final int DIMEN_364PX = 2131296950;
        public static final int DIMEN_365PX = 2131296951;
        public static final int DIMEN_366PX = 2131296952;
        public static final int DIMEN_367PX = 2131296953;
        public static final int DIMEN_368PX = 2131296954;
        public static final int DIMEN_369PX = 2131296955;
        public static final int DIMEN_36PX = 2131296956;
        public static final int DIMEN_370PX = 2131296957;
        public static final int DIMEN_371PX = 2131296958;
        public static final int DIMEN_372PX = 2131296959;
        public static final int DIMEN_373PX = 2131296960;
        public static final int DIMEN_374PX = 2131296961;
        public static final int DIMEN_375PX = 2131296962;
        public static final int DIMEN_376PX = 2131296963;
        public static final int DIMEN_377PX = 2131296964;
        public static final int DIMEN_378PX = 2131296965;
        public static final int DIMEN_379PX = 2131296966;
        public static final int DIMEN_37PX = 2131296967;
        public static final int DIMEN_380PX = 2131296968;
        public static final int DIMEN_381PX = 2131296969;
        public static final int DIMEN_382PX = 2131296970;
        public static final int DIMEN_383PX = 2131296971;
        public static final int DIMEN_384PX = 2131296972;
        public static final int DIMEN_385PX = 2131296973;
        public static final int DIMEN_386PX = 2131296974;
        public static final int DIMEN_387PX = 2131296975;
        public static final int DIMEN_388PX = 2131296976;
        public static final int DIMEN_389PX = 2131296977;
        public static final int DIMEN_38PX = 2131296978;
        public static final int DIMEN_390PX = 2131296979;
        public static final int DIMEN_391PX = 2131296980;
        public static final int DIMEN_392PX = 2131296981;
        public static final int DIMEN_393PX = 2131296982;
        public static final int DIMEN_394PX = 2131296983;
        public static final int DIMEN_395PX = 2131296984;
        public static final int DIMEN_396PX = 2131296985;
        public static final int DIMEN_397PX = 2131296986;
        public static final int DIMEN_398PX = 2131296987;
        public static final int DIMEN_399PX = 2131296988;
        public static final int DIMEN_39PX = 2131296989;
        public static final int DIMEN_3PX = 2131296990;
        public static final int DIMEN_400PX = 2131296991;
        public static final int DIMEN_401PX = 2131296992;
        public static final int DIMEN_402PX = 2131296993;
        public static final int DIMEN_403PX = 2131296994;
        public static final int DIMEN_404PX = 2131296995;
        public static final int DIMEN_405PX = 2131296996;
        public static final int DIMEN_406PX = 2131296997;
        public static final int DIMEN_407PX = 2131296998;
        public static final int DIMEN_408PX = 2131296999;
        public static final int DIMEN_409PX = 2131297000;
        public static final int DIMEN_40PX = 2131297001;
        public static final int DIMEN_410PX = 2131297002;
        public static final int DIMEN_411PX = 2131297003;
        public static final int DIMEN_412PX = 2131297004;
        public static final int DIMEN_413PX = 2131297005;
        public static final int DIMEN_414PX = 2131297006;
        public static final int DIMEN_415PX = 2131297007;
        public static final int DIMEN_416PX = 2131297008;
        public static final int DIMEN_417PX = 2131297009;
        public static final int DIMEN_418PX = 2131297010;
        public static final int DIMEN_419PX = 2131297011;
        public static final int DIMEN_41PX = 2131297012;
        public static final int DIMEN_420PX = 2131297013;
        public static final int DIMEN_421PX = 2131297014;
        public static final int DIMEN_422PX = 2131297015;
        public static final int DIMEN_423PX = 2131297016;
        public static final int DIMEN_424PX = 2131297017;
        public static final int DIMEN_425PX = 2131297018;
        public static final int DIMEN_426PX = 2131297019;
        public static final int DIMEN_427PX = 2131297020;
        public static final int DIMEN_428PX = 2131297021;
        public static final int DIMEN_429PX = 2131297022;
        public static final int DIMEN_42PX = 2131297023;
        public static final int DIMEN_430PX = 2131297024;
        public static final int DIMEN_431PX = 2131297025;
        public static final int DIMEN_432PX = 2131297026;
        public static final int DIMEN_433PX = 2131297027;
        public static final int DIMEN_434PX = 2131297028;
        public static final int DIMEN_435PX = 2131297029;
        public static final int DIMEN_436PX = 2131297030;
        public static final int DIMEN_437PX = 2131297031;
        public static final int DIMEN_438PX = 2131297032;
        public static final int DIMEN_439PX = 2131297033;
        public static final int DIMEN_43PX = 2131297034;
        public static final int DIMEN_440PX = 2131297035;
        public static final int DIMEN_441PX = 2131297036;
        public static final int DIMEN_442PX = 2131297037;
        public static final int DIMEN_443PX = 2131297038;
        public static final int DIMEN_444PX = 2131297039;
        public static final int DIMEN_445PX = 2131297040;
        public static final int DIMEN_446PX = 2131297041;
        public static final int DIMEN_447PX = 2131297042;
        public static final int DIMEN_448PX = 2131297043;
        public static final int DIMEN_449PX = 2131297044;
        public static final int DIMEN_44PX = 2131297045;
        public static final int DIMEN_450PX = 2131297046;
        public static final int DIMEN_451PX = 2131297047;
        public static final int DIMEN_452PX = 2131297048;
        public static final int DIMEN_453PX = 2131297049;
        public static final int DIMEN_454PX = 2131297050;
        public static final int DIMEN_455PX = 2131297051;
        public static final int DIMEN_456PX = 2131297052;
        public static final int DIMEN_457PX = 2131297053;
        public static final int DIMEN_458PX = 2131297054;
        public static final int DIMEN_459PX = 2131297055;
        public static final int DIMEN_45PX = 2131297056;
        public static final int DIMEN_460PX = 2131297057;
        public static final int DIMEN_461PX = 2131297058;
        public static final int DIMEN_462PX = 2131297059;
        public static final int DIMEN_463PX = 2131297060;
        public static final int DIMEN_464PX = 2131297061;
        public static final int DIMEN_465PX = 2131297062;
        public static final int DIMEN_466PX = 2131297063;
        public static final int DIMEN_467PX = 2131297064;
        public static final int DIMEN_468PX = 2131297065;
        public static final int DIMEN_469PX = 2131297066;
        public static final int DIMEN_46PX = 2131297067;
        public static final int DIMEN_470PX = 2131297068;
        public static final int DIMEN_471PX = 2131297069;
        public static final int DIMEN_472PX = 2131297070;
        public static final int DIMEN_473PX = 2131297071;
        public static final int DIMEN_474PX = 2131297072;
        public static final int DIMEN_475PX = 2131297073;
        public static final int DIMEN_476PX = 2131297074;
        public static final int DIMEN_477PX = 2131297075;
        public static final int DIMEN_478PX = 2131297076;
        public static final int DIMEN_479PX = 2131297077;
        public static final int DIMEN_47PX = 2131297078;
        public static final int DIMEN_480PX = 2131297079;
        public static final int DIMEN_481PX = 2131297080;
        public static final int DIMEN_482PX = 2131297081;
        public static final int DIMEN_483PX = 2131297082;
        public static final int DIMEN_484PX = 2131297083;
        public static final int DIMEN_485PX = 2131297084;
        public static final int DIMEN_486PX = 2131297085;
        public static final int DIMEN_487PX = 2131297086;
        public static final int DIMEN_488PX = 2131297087;
        public static final int DIMEN_489PX = 2131297088;
        public static final int DIMEN_48PX = 2131297089;
        public static final int DIMEN_490PX = 2131297090;
        public static final int DIMEN_491PX = 2131297091;
        public static final int DIMEN_492PX = 2131297092;
        public static final int DIMEN_493PX = 2131297093;
        public static final int DIMEN_494PX = 2131297094;
        public static final int DIMEN_495PX = 2131297095;
        public static final int DIMEN_496PX = 2131297096;
        public static final int DIMEN_497PX = 2131297097;
        public static final int DIMEN_498PX = 2131297098;
        public static final int DIMEN_499PX = 2131297099;
        public static final int DIMEN_49PX = 2131297100;
        public static final int DIMEN_4PX = 2131297101;
        public static final int DIMEN_500PX = 2131297102;
        public static final int DIMEN_501PX = 2131297103;
        public static final int DIMEN_502PX = 2131297104;
        public static final int DIMEN_503PX = 2131297105;
        public static final int DIMEN_504PX = 2131297106;
        public static final int DIMEN_505PX = 2131297107;
        public static final int DIMEN_506PX = 2131297108;
        public static final int DIMEN_507PX = 2131297109;
        public static final int DIMEN_508PX = 2131297110;
        public static final int DIMEN_509PX = 2131297111;
        public static final int DIMEN_50PX = 2131297112;
        public static final int DIMEN_510PX = 2131297113;
        public static final int DIMEN_511PX = 2131297114;
        public static final int DIMEN_512PX = 2131297115;
        public static final int DIMEN_513PX = 2131297116;
        public static final int DIMEN_514PX = 2131297117;
        public static final int DIMEN_515PX = 2131297118;
        public static final int DIMEN_516PX = 2131297119;
        public static final int DIMEN_517PX = 2131297120;
        public static final int DIMEN_518PX = 2131297121;
        public static final int DIMEN_519PX = 2131297122;
        public static final int DIMEN_51PX = 2131297123;
        public static final int DIMEN_520PX = 2131297124;
        public static final int DIMEN_521PX = 2131297125;
        public static final int DIMEN_522PX = 2131297126;
        public static final int DIMEN_523PX = 2131297127;
        public static final int DIMEN_524PX = 2131297128;
        public static final int DIMEN_525PX = 2131297129;
        public static final int DIMEN_526PX = 2131297130;
        public static final int DIMEN_527PX = 2131297131;
        public static final int DIMEN_528PX = 2131297132;
        public static final int DIMEN_529PX = 2131297133;
        public static final int DIMEN_52PX = 2131297134;
        public static final int DIMEN_530PX = 2131297135;
        public static final int DIMEN_531PX = 2131297136;
        public static final int DIMEN_532PX = 2131297137;
        public static final int DIMEN_533PX = 2131297138;
        public static final int DIMEN_534PX = 2131297139;
        public static final int DIMEN_535PX = 2131297140;
        public static final int DIMEN_536PX = 2131297141;
        public static final int DIMEN_537PX = 2131297142;
        public static final int DIMEN_538PX = 2131297143;
        public static final int DIMEN_539PX = 2131297144;
        public static final int DIMEN_53PX = 2131297145;
        public static final int DIMEN_540PX = 2131297146;
        public static final int DIMEN_541PX = 2131297147;
        public static final int DIMEN_542PX = 2131297148;
        public static final int DIMEN_543PX = 2131297149;
        public static final int DIMEN_544PX = 2131297150;
        public static final int DIMEN_545PX = 2131297151;
        public static final int DIMEN_546PX = 2131297152;
        public static final int DIMEN_547PX = 2131297153;
        public static final int DIMEN_548PX = 2131297154;
        public static final int DIMEN_549PX = 2131297155;
        public static final int DIMEN_54PX = 2131297156;
        public static final int DIMEN_550PX = 2131297157;
        public static final int DIMEN_551PX = 2131297158;
        public static final int DIMEN_552PX = 2131297159;
        public static final int DIMEN_553PX = 2131297160;
        public static final int DIMEN_554PX = 2131297161;
        public static final int DIMEN_555PX = 2131297162;
        public static final int DIMEN_556PX = 2131297163;
        public static final int DIMEN_557PX = 2131297164;
        public static final int DIMEN_558PX = 2131297165;
        public static final int DIMEN_559PX = 2131297166;
        public static final int DIMEN_55PX = 2131297167;
        public static final int DIMEN_560PX = 2131297168;
        public static final int DIMEN_561PX = 2131297169;
        public static final int DIMEN_562PX = 2131297170;
        public static final int DIMEN_563PX = 2131297171;
        public static final int DIMEN_564PX = 2131297172;
        public static final int DIMEN_565PX = 2131297173;
        public static final int DIMEN_566PX = 2131297174;
        public static final int DIMEN_567PX = 2131297175;
        public static final int DIMEN_568PX = 2131297176;
        public static final int DIMEN_569PX = 2131297177;
        public static final int DIMEN_56PX = 2131297178;
        public static final int DIMEN_570PX = 2131297179;
        public static final int DIMEN_571PX = 2131297180;
        public static final int DIMEN_572PX = 2131297181;
        public static final int DIMEN_573PX = 2131297182;
        public static final int DIMEN_574PX = 2131297183;
        public static final int DIMEN_575PX = 2131297184;
        public static final int DIMEN_576PX = 2131297185;
        public static final int DIMEN_577PX = 2131297186;
        public static final int DIMEN_578PX = 2131297187;
        public static final int DIMEN_579PX = 2131297188;
        public static final int DIMEN_57PX = 2131297189;
        public static final int DIMEN_580PX = 2131297190;
        public static final int DIMEN_581PX = 2131297191;
        public static final int DIMEN_582PX = 2131297192;
        public static final int DIMEN_583PX = 2131297193;
        public static final int DIMEN_584PX = 2131297194;
        public static final int DIMEN_585PX = 2131297195;
        public static final int DIMEN_586PX = 2131297196;
        public static final int DIMEN_587PX = 2131297197;
        public static final int DIMEN_588PX = 2131297198;
        public static final int DIMEN_589PX = 2131297199;
        public static final int DIMEN_58PX = 2131297200;
        public static final int DIMEN_590PX = 2131297201;
        public static final int DIMEN_591PX = 2131297202;
        public static final int DIMEN_592PX = 2131297203;
        public static final int DIMEN_593PX = 2131297204;
        public static final int DIMEN_594PX = 2131297205;
        public static final int DIMEN_595PX = 2131297206;
        public static final int DIMEN_596PX = 2131297207;
        public static final int DIMEN_597PX = 2131297208;
        public static final int DIMEN_598PX = 2131297209;
        public static final int DIMEN_599PX = 2131297210;
        public static final int DIMEN_59PX = 2131297211;
        public static final int DIMEN_5PX = 2131297212;
        public static final int DIMEN_600PX = 2131297213;
        public static final int DIMEN_601PX = 2131297214;
        public static final int DIMEN_602PX = 2131297215;
        public static final int DIMEN_603PX = 2131297216;
        public static final int DIMEN_604PX = 2131297217;
        public static final int DIMEN_605PX = 2131297218;
        public static final int DIMEN_606PX = 2131297219;
        public static final int DIMEN_607PX = 2131297220;
        public static final int DIMEN_608PX = 2131297221;
        public static final int DIMEN_609PX = 2131297222;
        public static final int DIMEN_60PX = 2131297223;
        public static final int DIMEN_610PX = 2131297224;
        public static final int DIMEN_611PX = 2131297225;
        public static final int DIMEN_612PX = 2131297226;
        public static final int DIMEN_613PX = 2131297227;
        public static final int DIMEN_614PX = 2131297228;
        public static final int DIMEN_615PX = 2131297229;
        public static final int DIMEN_616PX = 2131297230;
        public static final int DIMEN_617PX = 2131297231;
        public static final int DIMEN_618PX = 2131297232;
        public static final int DIMEN_619PX = 2131297233;
        public static final int DIMEN_61PX = 2131297234;
        public static final int DIMEN_620PX = 2131297235;
        public static final int DIMEN_621PX = 2131297236;
        public static final int DIMEN_622PX = 2131297237;
        public static final int DIMEN_623PX = 2131297238;
        public static final int DIMEN_624PX = 2131297239;
        public static final int DIMEN_625PX = 2131297240;
        public static final int DIMEN_626PX = 2131297241;
        public static final int DIMEN_627PX = 2131297242;
        public static final int DIMEN_628PX = 2131297243;
        public static final int DIMEN_629PX = 2131297244;
        public static final int DIMEN_62PX = 2131297245;
        public static final int DIMEN_630PX = 2131297246;
        public static final int DIMEN_631PX = 2131297247;
        public static final int DIMEN_632PX = 2131297248;
        public static final int DIMEN_633PX = 2131297249;
        public static final int DIMEN_634PX = 2131297250;
        public static final int DIMEN_635PX = 2131297251;
        public static final int DIMEN_636PX = 2131297252;
        public static final int DIMEN_637PX = 2131297253;
        public static final int DIMEN_638PX = 2131297254;
        public static final int DIMEN_639PX = 2131297255;
        public static final int DIMEN_63PX = 2131297256;
        public static final int DIMEN_640PX = 2131297257;
        public static final int DIMEN_641PX = 2131297258;
        public static final int DIMEN_642PX = 2131297259;
        public static final int DIMEN_643PX = 2131297260;
        public static final int DIMEN_644PX = 2131297261;
        public static final int DIMEN_645PX = 2131297262;
        public static final int DIMEN_646PX = 2131297263;
        public static final int DIMEN_647PX = 2131297264;
        public static final int DIMEN_648PX = 2131297265;
        public static final int DIMEN_649PX = 2131297266;
        public static final int DIMEN_64PX = 2131297267;
        public static final int DIMEN_650PX = 2131297268;
        public static final int DIMEN_651PX = 2131297269;
        public static final int DIMEN_652PX = 2131297270;
        public static final int DIMEN_653PX = 2131297271;
        public static final int DIMEN_654PX = 2131297272;
        public static final int DIMEN_655PX = 2131297273;
        public static final int DIMEN_656PX = 2131297274;
        public static final int DIMEN_657PX = 2131297275;
        public static final int DIMEN_658PX = 2131297276;
        public static final int DIMEN_659PX = 2131297277;
        public static final int DIMEN_65PX = 2131297278;
        public static final int DIMEN_660PX = 2131297279;
        public static final int DIMEN_661PX = 2131297280;
        public static final int DIMEN_662PX = 2131297281;
        public static final int DIMEN_663PX = 2131297282;
        public static final int DIMEN_664PX = 2131297283;
        public static final int DIMEN_665PX = 2131297284;
        public static final int DIMEN_666PX = 2131297285;
        public static final int DIMEN_667PX = 2131297286;
        public static final int DIMEN_668PX = 2131297287;
        public static final int DIMEN_669PX = 2131297288;
        public static final int DIMEN_66PX = 2131297289;
        public static final int DIMEN_670PX = 2131297290;
        public static final int DIMEN_671PX = 2131297291;
        public static final int DIMEN_672PX = 2131297292;
        public static final int DIMEN_673PX = 2131297293;
        public static final int DIMEN_674PX = 2131297294;
        public static final int DIMEN_675PX = 2131297295;
        public static final int DIMEN_676PX = 2131297296;
        public static final int DIMEN_677PX = 2131297297;
        public static final int DIMEN_678PX = 2131297298;
        public static final int DIMEN_679PX = 2131297299;
        public static final int DIMEN_67PX = 2131297300;
        public static final int DIMEN_680PX = 2131297301;
        public static final int DIMEN_681PX = 2131297302;
        public static final int DIMEN_682PX = 2131297303;
        public static final int DIMEN_683PX = 2131297304;
        public static final int DIMEN_684PX = 2131297305;
        public static final int DIMEN_685PX = 2131297306;
        public static final int DIMEN_686PX = 2131297307;
        public static final int DIMEN_687PX = 2131297308;
        public static final int DIMEN_688PX = 2131297309;
        public static final int DIMEN_689PX = 2131297310;
        public static final int DIMEN_68PX = 2131297311;
        public static final int DIMEN_690PX = 2131297312;
        public static final int DIMEN_691PX = 2131297313;
        public static final int DIMEN_692PX = 2131297314;
        public static final int DIMEN_693PX = 2131297315;
        public static final int DIMEN_694PX = 2131297316;
        public static final int DIMEN_695PX = 2131297317;
        public static final int DIMEN_696PX = 2131297318;
        public static final int DIMEN_697PX = 2131297319;
        public static final int DIMEN_698PX = 2131297320;
        public static final int DIMEN_699PX = 2131297321;
        public static final int DIMEN_69PX = 2131297322;
        public static final int DIMEN_6PX = 2131297323;
        public static final int DIMEN_700PX = 2131297324;
        public static final int DIMEN_701PX = 2131297325;
        public static final int DIMEN_702PX = 2131297326;
        public static final int DIMEN_703PX = 2131297327;
        public static final int DIMEN_704PX = 2131297328;
        public static final int DIMEN_705PX = 2131297329;
        public static final int DIMEN_706PX = 2131297330;
        public static final int DIMEN_707PX = 2131297331;
        public static final int DIMEN_708PX = 2131297332;
        public static final int DIMEN_709PX = 2131297333;
        public static final int DIMEN_70PX = 2131297334;
        public static final int DIMEN_710PX = 2131297335;
        public static final int DIMEN_711PX = 2131297336;
        public static final int DIMEN_712PX = 2131297337;
        public static final int DIMEN_713PX = 2131297338;
        public static final int DIMEN_714PX = 2131297339;
        public static final int DIMEN_715PX = 2131297340;
        public static final int DIMEN_716PX = 2131297341;
        public static final int DIMEN_717PX = 2131297342;
        public static final int DIMEN_718PX = 2131297343;
        public static final int DIMEN_719PX = 2131297344;
        public static final int DIMEN_71PX = 2131297345;
        public static final int DIMEN_720PX = 2131297346;
        public static final int DIMEN_721PX = 2131297347;
        public static final int DIMEN_722PX = 2131297348;
        public static final int DIMEN_723PX = 2131297349;
        public static final int DIMEN_724PX = 2131297350;
        public static final int DIMEN_725PX = 2131297351;
        public static final int DIMEN_726PX = 2131297352;
        public static final int DIMEN_727PX = 2131297353;
        public static final int DIMEN_728PX = 2131297354;
        public static final int DIMEN_729PX = 2131297355;
        public static final int DIMEN_72PX = 2131297356;
        public static final int DIMEN_730PX = 2131297357;
        public static final int DIMEN_731PX = 2131297358;
        public static final int DIMEN_732PX = 2131297359;
        public static final int DIMEN_733PX = 2131297360;
        public static final int DIMEN_734PX = 2131297361;
        public static final int DIMEN_735PX = 2131297362;
        public static final int DIMEN_736PX = 2131297363;
        public static final int DIMEN_737PX = 2131297364;
        public static final int DIMEN_738PX = 2131297365;
        public static final int DIMEN_739PX = 2131297366;
        public static final int DIMEN_73PX = 2131297367;
        public static final int DIMEN_740PX = 2131297368;
        public static final int DIMEN_741PX = 2131297369;
        public static final int DIMEN_742PX = 2131297370;
        public static final int DIMEN_743PX = 2131297371;
        public static final int DIMEN_744PX = 2131297372;
        public static final int DIMEN_745PX = 2131297373;
        public static final int DIMEN_746PX = 2131297374;
        public static final int DIMEN_747PX = 2131297375;
        public static final int DIMEN_748PX = 2131297376;
        public static final int DIMEN_749PX = 2131297377;
        public static final int DIMEN_74PX = 2131297378;
        public static final int DIMEN_750PX = 2131297379;
        public static final int DIMEN_751PX = 2131297380;
        public static final int DIMEN_752PX = 2131297381;
        public static final int DIMEN_753PX = 2131297382;
        public static final int DIMEN_754PX = 2131297383;
        public static final int DIMEN_755PX = 2131297384;
        public static final int DIMEN_756PX = 2131297385;
        public static final int DIMEN_757PX = 2131297386;
        public static final int DIMEN_758PX = 2131297387;
        public static final int DIMEN_759PX = 2131297388;
        public static final int DIMEN_75PX = 2131297389;
        public static final int DIMEN_760PX = 2131297390;
        public static final int DIMEN_761PX = 2131297391;
        public static final int DIMEN_762PX = 2131297392;
        public static final int DIMEN_763PX = 2131297393;
        public static final int DIMEN_764PX = 2131297394;
        public static final int DIMEN_765PX = 2131297395;
        public static final int DIMEN_766PX = 2131297396;
        public static final int DIMEN_767PX = 2131297397;
        public static final int DIMEN_768PX = 2131297398;
        public static final int DIMEN_769PX = 2131297399;
        public static final int DIMEN_76PX = 2131297400;
        public static final int DIMEN_770PX = 2131297401;
        public static final int DIMEN_771PX = 2131297402;
        public static final int DIMEN_772PX = 2131297403;
        public static final int DIMEN_773PX = 2131297404;
        public static final int DIMEN_774PX = 2131297405;
        public static final int DIMEN_775PX = 2131297406;
        public static final int DIMEN_776PX = 2131297407;
        public static final int DIMEN_777PX = 2131297408;
        public static final int DIMEN_778PX = 2131297409;
        public static final int DIMEN_779PX = 2131297410;
        public static final int DIMEN_77PX = 2131297411;
        public static final int DIMEN_780PX = 2131297412;
        public static final int DIMEN_781PX = 2131297413;
        public static final int DIMEN_782PX = 2131297414;
        public static final int DIMEN_783PX = 2131297415;
        public static final int DIMEN_784PX = 2131297416;
        public static final int DIMEN_785PX = 2131297417;
        public static final int DIMEN_786PX = 2131297418;
        public static final int DIMEN_787PX = 2131297419;
        public static final int DIMEN_788PX = 2131297420;
        public static final int DIMEN_789PX = 2131297421;
        public static final int DIMEN_78PX = 2131297422;
        public static final int DIMEN_790PX = 2131297423;
        public static final int DIMEN_791PX = 2131297424;
        public static final int DIMEN_792PX = 2131297425;
        public static final int DIMEN_793PX = 2131297426;
        public static final int DIMEN_794PX = 2131297427;
        public static final int DIMEN_795PX = 2131297428;
        public static final int DIMEN_796PX = 2131297429;
        public static final int DIMEN_797PX = 2131297430;
        public static final int DIMEN_798PX = 2131297431;
        public static final int DIMEN_799PX = 2131297432;
        public static final int DIMEN_79PX = 2131297433;
        public static final int DIMEN_7PX = 2131297434;
        public static final int DIMEN_800PX = 2131297435;
        public static final int DIMEN_801PX = 2131297436;
        public static final int DIMEN_802PX = 2131297437;
        public static final int DIMEN_803PX = 2131297438;
        public static final int DIMEN_804PX = 2131297439;
        public static final int DIMEN_805PX = 2131297440;
        public static final int DIMEN_806PX = 2131297441;
        public static final int DIMEN_807PX = 2131297442;
        public static final int DIMEN_808PX = 2131297443;
        public static final int DIMEN_809PX = 2131297444;
        public static final int DIMEN_80PX = 2131297445;
        public static final int DIMEN_810PX = 2131297446;
        public static final int DIMEN_811PX = 2131297447;
        public static final int DIMEN_812PX = 2131297448;
        public static final int DIMEN_813PX = 2131297449;
        public static final int DIMEN_814PX = 2131297450;
        public static final int DIMEN_815PX = 2131297451;
        public static final int DIMEN_816PX = 2131297452;
        public static final int DIMEN_817PX = 2131297453;
        public static final int DIMEN_818PX = 2131297454;
        public static final int DIMEN_819PX = 2131297455;
        public static final int DIMEN_81PX = 2131297456;
        public static final int DIMEN_820PX = 2131297457;
        public static final int DIMEN_821PX = 2131297458;
        public static final int DIMEN_822PX = 2131297459;
        public static final int DIMEN_823PX = 2131297460;
        public static final int DIMEN_824PX = 2131297461;
        public static final int DIMEN_825PX = 2131297462;
        public static final int DIMEN_826PX = 2131297463;
        public static final int DIMEN_827PX = 2131297464;
        public static final int DIMEN_828PX = 2131297465;
        public static final int DIMEN_829PX = 2131297466;
        public static final int DIMEN_82PX = 2131297467;
        public static final int DIMEN_830PX = 2131297468;
        public static final int DIMEN_831PX = 2131297469;
        public static final int DIMEN_832PX = 2131297470;
        public static final int DIMEN_833PX = 2131297471;
        public static final int DIMEN_834PX = 2131297472;
        public static final int DIMEN_835PX = 2131297473;
        public static final int DIMEN_836PX = 2131297474;
        public static final int DIMEN_837PX = 2131297475;
        public static final int DIMEN_838PX = 2131297476;
        public static final int DIMEN_839PX = 2131297477;
        public static final int DIMEN_83PX = 2131297478;
        public static final int DIMEN_840PX = 2131297479;
        public static final int DIMEN_841PX = 2131297480;
        public static final int DIMEN_842PX = 2131297481;
        public static final int DIMEN_843PX = 2131297482;
        public static final int DIMEN_844PX = 2131297483;
        public static final int DIMEN_845PX = 2131297484;
        public static final int DIMEN_846PX = 2131297485;
        public static final int DIMEN_847PX = 2131297486;
        public static final int DIMEN_848PX = 2131297487;
        public static final int DIMEN_849PX = 2131297488;
        public static final int DIMEN_84PX = 2131297489;
        public static final int DIMEN_850PX = 2131297490;
        public static final int DIMEN_851PX = 2131297491;
        public static final int DIMEN_852PX = 2131297492;
        public static final int DIMEN_853PX = 2131297493;
        public static final int DIMEN_854PX = 2131297494;
        public static final int DIMEN_855PX = 2131297495;
        public static final int DIMEN_856PX = 2131297496;
        public static final int DIMEN_857PX = 2131297497;
        public static final int DIMEN_858PX = 2131297498;
        public static final int DIMEN_859PX = 2131297499;
        public static final int DIMEN_85PX = 2131297500;
        public static final int DIMEN_860PX = 2131297501;
        public static final int DIMEN_861PX = 2131297502;
        public static final int DIMEN_862PX = 2131297503;
        public static final int DIMEN_863PX = 2131297504;
        public static final int DIMEN_864PX = 2131297505;
        public static final int DIMEN_865PX = 2131297506;
        public static final int DIMEN_866PX = 2131297507;
        public static final int DIMEN_867PX = 2131297508;
        public static final int DIMEN_868PX = 2131297509;
        public static final int DIMEN_869PX = 2131297510;
        public static final int DIMEN_86PX = 2131297511;
        public static final int DIMEN_870PX = 2131297512;
        public static final int DIMEN_871PX = 2131297513;
        public static final int DIMEN_872PX = 2131297514;
        public static final int DIMEN_873PX = 2131297515;
        public static final int DIMEN_874PX = 2131297516;
        public static final int DIMEN_875PX = 2131297517;
        public static final int DIMEN_876PX = 2131297518;
        public static final int DIMEN_877PX = 2131297519;
        public static final int DIMEN_878PX = 2131297520;
        public static final int DIMEN_879PX = 2131297521;
        public static final int DIMEN_87PX = 2131297522;
        public static final int DIMEN_880PX = 2131297523;
        public static final int DIMEN_881PX = 2131297524;
        public static final int DIMEN_882PX = 2131297525;
        public static final int DIMEN_883PX = 2131297526;
        public static final int DIMEN_884PX = 2131297527;
        public static final int DIMEN_885PX = 2131297528;
        public static final int DIMEN_886PX = 2131297529;
        public static final int DIMEN_887PX = 2131297530;
        public static final int DIMEN_888PX = 2131297531;
        public static final int DIMEN_889PX = 2131297532;
        public static final int DIMEN_88PX = 2131297533;
        public static final int DIMEN_890PX = 2131297534;
        public static final int DIMEN_891PX = 2131297535;
        public static final int DIMEN_892PX = 2131297536;
        public static final int DIMEN_893PX = 2131297537;
        public static final int DIMEN_894PX = 2131297538;
        public static final int DIMEN_895PX = 2131297539;
        public static final int DIMEN_896PX = 2131297540;
        public static final int DIMEN_897PX = 2131297541;
        public static final int DIMEN_898PX = 2131297542;
        public static final int DIMEN_899PX = 2131297543;
        public static final int DIMEN_89PX = 2131297544;
        public static final int DIMEN_8PX = 2131297545;
        public static final int DIMEN_900PX = 2131297546;
        public static final int DIMEN_901PX = 2131297547;
        public static final int DIMEN_902PX = 2131297548;
        public static final int DIMEN_903PX = 2131297549;
        public static final int DIMEN_904PX = 2131297550;
        public static final int DIMEN_905PX = 2131297551;
        public static final int DIMEN_906PX = 2131297552;
        public static final int DIMEN_907PX = 2131297553;
        public static final int DIMEN_908PX = 2131297554;
        public static final int DIMEN_909PX = 2131297555;
        public static final int DIMEN_90PX = 2131297556;
        public static final int DIMEN_910PX = 2131297557;
        public static final int DIMEN_911PX = 2131297558;
        public static final int DIMEN_912PX = 2131297559;
        public static final int DIMEN_913PX = 2131297560;
        public static final int DIMEN_914PX = 2131297561;
        public static final int DIMEN_915PX = 2131297562;
        public static final int DIMEN_916PX = 2131297563;
        public static final int DIMEN_917PX = 2131297564;
        public static final int DIMEN_918PX = 2131297565;
        public static final int DIMEN_919PX = 2131297566;
        public static final int DIMEN_91PX = 2131297567;
        public static final int DIMEN_920PX = 2131297568;
        public static final int DIMEN_921PX = 2131297569;
        public static final int DIMEN_922PX = 2131297570;
        public static final int DIMEN_923PX = 2131297571;
        public static final int DIMEN_924PX = 2131297572;
        public static final int DIMEN_925PX = 2131297573;
        public static final int DIMEN_926PX = 2131297574;
        public static final int DIMEN_927PX = 2131297575;
        public static final int DIMEN_928PX = 2131297576;
        public static final int DIMEN_929PX = 2131297577;
        public static final int DIMEN_92PX = 2131297578;
        public static final int DIMEN_930PX = 2131297579;
        public static final int DIMEN_931PX = 2131297580;
        public static final int DIMEN_932PX = 2131297581;
        public static final int DIMEN_933PX = 2131297582;
        public static final int DIMEN_934PX = 2131297583;
        public static final int DIMEN_935PX = 2131297584;
        public static final int DIMEN_936PX = 2131297585;
        public static final int DIMEN_937PX = 2131297586;
        public static final int DIMEN_938PX = 2131297587;
        public static final int DIMEN_939PX = 2131297588;
        public static final int DIMEN_93PX = 2131297589;
        public static final int DIMEN_940PX = 2131297590;
        public static final int DIMEN_941PX = 2131297591;
        public static final int DIMEN_942PX = 2131297592;
        public static final int DIMEN_943PX = 2131297593;
        public static final int DIMEN_944PX = 2131297594;
        public static final int DIMEN_945PX = 2131297595;
        public static final int DIMEN_946PX = 2131297596;
        public static final int DIMEN_947PX = 2131297597;
        public static final int DIMEN_948PX = 2131297598;
        public static final int DIMEN_949PX = 2131297599;
        public static final int DIMEN_94PX = 2131297600;
        public static final int DIMEN_950PX = 2131297601;
        public static final int DIMEN_951PX = 2131297602;
        public static final int DIMEN_952PX = 2131297603;
        public static final int DIMEN_953PX = 2131297604;
        public static final int DIMEN_954PX = 2131297605;
        public static final int DIMEN_955PX = 2131297606;
        public static final int DIMEN_956PX = 2131297607;
        public static final int DIMEN_957PX = 2131297608;
        public static final int DIMEN_958PX = 2131297609;
        public static final int DIMEN_959PX = 2131297610;
        public static final int DIMEN_95PX = 2131297611;
        public static final int DIMEN_960PX = 2131297612;
        public static final int DIMEN_961PX = 2131297613;
        public static final int DIMEN_962PX = 2131297614;
        public static final int DIMEN_963PX = 2131297615;
        public static final int DIMEN_964PX = 2131297616;
        public static final int DIMEN_965PX = 2131297617;
        public static final int DIMEN_966PX = 2131297618;
        public static final int DIMEN_967PX = 2131297619;
        public static final int DIMEN_968PX = 2131297620;
        public static final int DIMEN_969PX = 2131297621;
        public static final int DIMEN_96PX = 2131297622;
        public static final int DIMEN_970PX = 2131297623;
        public static final int DIMEN_971PX = 2131297624;
        public static final int DIMEN_972PX = 2131297625;
        public static final int DIMEN_973PX = 2131297626;
        public static final int DIMEN_974PX = 2131297627;
        public static final int DIMEN_975PX = 2131297628;
        public static final int DIMEN_976PX = 2131297629;
        public static final int DIMEN_977PX = 2131297630;
        public static final int DIMEN_978PX = 2131297631;
        public static final int DIMEN_979PX = 2131297632;
        public static final int DIMEN_97PX = 2131297633;
        public static final int DIMEN_980PX = 2131297634;
        public static final int DIMEN_981PX = 2131297635;
        public static final int DIMEN_982PX = 2131297636;
        public static final int DIMEN_983PX = 2131297637;
        public static final int DIMEN_984PX = 2131297638;
        public static final int DIMEN_985PX = 2131297639;
        public static final int DIMEN_986PX = 2131297640;
        public static final int DIMEN_987PX = 2131297641;
        public static final int DIMEN_988PX = 2131297642;
        public static final int DIMEN_989PX = 2131297643;
        public static final int DIMEN_98PX = 2131297644;
        public static final int DIMEN_990PX = 2131297645;
        public static final int DIMEN_991PX = 2131297646;
        public static final int DIMEN_992PX = 2131297647;
        public static final int DIMEN_993PX = 2131297648;
        public static final int DIMEN_994PX = 2131297649;
        public static final int DIMEN_995PX = 2131297650;
        public static final int DIMEN_996PX = 2131297651;
        public static final int DIMEN_997PX = 2131297652;
        public static final int DIMEN_998PX = 2131297653;
        public static final int DIMEN_999PX = 2131297654;
        public static final int DIMEN_99PX = 2131297655;
        public static final int DIMEN_9PX = 2131297656;
        public static final int DIMEN_ms_10PX = 2131297668;
        public static final int DIMEN_ms_1PX = 2131297669;
        public static final int DIMEN_ms_2PX = 2131297670;
        public static final int DIMEN_ms_3PX = 2131297671;
        public static final int DIMEN_ms_4PX = 2131297672;
        public static final int DIMEN_ms_5PX = 2131297673;
        public static final int DIMEN_ms_6PX = 2131297674;
        public static final int DIMEN_ms_7PX = 2131297675;
        public static final int DIMEN_ms_8PX = 2131297676;
        public static final int DIMEN_ms_9PX = 2131297677;
        /**
         * Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin = 2131297690;
        public static final int activity_vertical_margin = 2131297751;
    }
    public static final class drawable {
        public static final int aa = 2130837504;
        public static final int authentication_default_avater = 2130837636;
        /**
         * 
         *             顶部栏返回按钮
         */
        public static final int btn_new_back_normal = 2130837785;
        public static final int btn_new_login_normal = 2130837787;
        public static final int btn_round_rectangle = 2130837801;
        public static final int circle_red_in = 2130837898;
        public static final int cursor_style = 2130837940;
        public static final int eight = 2130838000;
        public static final int eleven = 2130838001;
        public static final int five = 2130838034;
        public static final int four = 2130838040;
        public static final int home_logo = 2130838074;
        public static final int logo = 2130838642;
        public static final int nine = 2130838682;
        public static final int one = 2130838707;
        public static final int progress_circle_shape = 2130838744;
        public static final int search_bg_icon = 2130838793;
        public static final int search_forum = 2130838799;
        public static final int search_forum_press = 2130838800;
        public static final int search_fourm_gray = 2130838801;
        public static final int search_icon = 2130838802;
        public static final int seven = 2130838815;
        public static final int six = 2130838834;
        /**
         * 
         *             小铃
         */
        public static final int super_smallbell = 2130838847;
        public static final int ten = 2130838880;
        public static final int three = 2130838887;
        public static final int twelve = 2130838900;
        public static final int two = 2130838901;
        public static final int weelview_bg = 2130838932;
        public static final int weelview_top = 2130838933;
        public static final int wheel_bg = 2130838935;
        public static final int wheel_val = 2130838937;
    }
    public static final class id {
        public static final int base_progress_bar = 2131689477;
        public static final int btn_hint = 2131691663;
        public static final int btn_new_back = 2131690101;
        public static final int btn_new_back_layout = 2131691863;
        public static final int btn_right = 2131690215;
        public static final int close_button = 2131691001;
        public static final int dialog_generic_btn_button1 = 2131691006;
        public static final int dialog_generic_btn_button2 = 2131691007;
        public static final int dialog_generic_btn_button3 = 2131691008;
        public static final int dialog_generic_htv_message = 2131691004;
        public static final int dialog_generic_htv_title = 2131691000;
        public static final int dialog_generic_layout_bottom = 2131691005;
        public static final int dialog_generic_layout_content = 2131691003;
        public static final int dialog_generic_layout_root = 2131690996;
        public static final int dialog_generic_layout_title = 2131690998;
        public static final int dialog_generic_layout_top = 2131690997;
        public static final int dialog_generic_view_titleline = 2131691002;
        public static final int dialog_view = 2131691244;
        public static final int et_forum_keyword = 2131689496;
        public static final int et_search = 2131689504;
        public static final int img_right = 2131691865;
        public static final int imgae = 2131691111;
        public static final int iv_home_icon = 2131691664;
        public static final int iv_search_forum = 2131689539;
        public static final int lay_topbar_forum_search = 2131689571;
        public static final int layout_img = 2131691864;
        public static final int linearLayout = 2131691666;
        public static final int return_button = 2131690999;
        public static final int shopping_num = 2131691017;
        public static final int topbar = 2131689903;
        public static final int tv_avatar_title = 2131689621;
        public static final int tv_forum_cancel = 2131689632;
        public static final int tv_search_hint = 2131691667;
        public static final int tv_title_right = 2131689705;
        public static final int ui_avatar_title = 2131689724;
    }
    public static final class layout {
        public static final int activity_main = 2130968696;
        public static final int common_dialog_generic = 2130968834;
        public static final int dialog_progress = 2130968884;
        public static final int frame_dialog_progress = 2130968932;
        public static final int supertopbar_avatar = 2130969258;
    }
    public static final class string {
        public static final int action_settings = 2131230831;
        /**
         * 
         *         收件人地址不合法
         */
        public static final int address_no_legitimate = 2131230856;
        /**
         * 上午
         */
        public static final int am = 2131230887;
        public static final int analysis_json = 2131230890;
        public static final int analysis_json_error = 2131230891;
        public static final int annotation_excepation = 2131230893;
        public static final int answer_message_id = 2131230900;
        public static final int apicode_not_null = 2131230911;
        public static final int app_name = 2131230912;
        public static final int app_version = 2131230913;
        public static final int back_data_no_analysis = 2131230935;
        public static final int back_data_no_null = 2131230936;
        /**
         * 回到首页
         */
        public static final int back_home = 2131230938;
        public static final int background_program = 2131230942;
        public static final int cancel = 2131231008;
        /**
         * 
         *             中国移动
         */
        public static final int china_move = 2131231032;
        /**
         * 
         *            中国电信
         */
        public static final int china_telecom = 2131231033;
        /**
         * 
         *            中国联通
         */
        public static final int china_unicom = 2131231034;
        public static final int close_concection = 2131231062;
        public static final int concection_fail = 2131231100;
        public static final int concection_interrupt = 2131231101;
        public static final int concection_ok_start_register = 2131231102;
        public static final int day_before = 2131231167;
        public static final int envir = 2131231227;
        public static final int error = 2131231228;
        /**
         * 异常类型
         */
        public static final int exception_type = 2131231256;
        public static final int foreground_program = 2131231294;
        public static final int forword = 2131231298;
        public static final int forword_day = 2131231299;
        /**
         * 星期五
         */
        public static final int friday = 2131231304;
        public static final int hello_world = 2131231347;
        public static final int intel_name_not_null = 2131231414;
        public static final int intel_not = 2131231415;
        public static final int intel_not_refeash = 2131231416;
        public static final int intel_post_fail = 2131231417;
        /**
         * 确定
         */
        public static final int know = 2131231436;
        public static final int list_excapation = 2131231475;
        public static final int listview_out_of_bounds = 2131231483;
        public static final int loading = 2131231506;
        public static final int mess = 2131231538;
        public static final int message = 2131231539;
        public static final int message_request_code = 2131231543;
        /**
         * 毫秒
         */
        public static final int millisecond = 2131231550;
        /**
         * 分钟
         */
        public static final int min = 2131231551;
        /**
         * 几分钟前
         */
        public static final int min_before = 2131231552;
        public static final int mins = 2131231559;
        /**
         * 分钟
         */
        public static final int mins_ = 2131231560;
        /**
         * 星期一
         */
        public static final int monday = 2131231565;
        /**
         * 几个月前
         */
        public static final int month_before = 2131231567;
        /**
         * 几月几日
         */
        public static final int month_day = 2131231568;
        public static final int month_day_ = 2131231569;
        /**
         * 没有属性
         */
        public static final int no_attribute = 2131231624;
        /**
         * 
         *             没有可控制的对象。
         */
        public static final int no_control = 2131231627;
        /**
         * 查无结果
         */
        public static final int no_data = 2131231629;
        /**
         * 
         *             字典未生成。
         */
        public static final int no_dic = 2131231631;
        /**
         * 
         *             没找到控制对象。
         */
        public static final int no_find_control = 2131231633;
        /**
         * 没有域名与参数
         */
        public static final int no_host_param = 2131231637;
        /**
         * 不知道
         */
        public static final int no_know = 2131231639;
        public static final int no_list_project = 2131231640;
        /**
         * 
         *             类型无法确定
         */
        public static final int no_sure_type = 2131231658;
        public static final int no_used_intel = 2131231659;
        public static final int not_find_intel = 2131231667;
        public static final int null_dic = 2131231673;
        public static final int pack_excaption = 2131231717;
        public static final int parameter_error = 2131231721;
        public static final int parent = 2131231722;
        public static final int phone_imei = 2131231749;
        public static final int phone_intel_not_use = 2131231750;
        public static final int phone_mac = 2131231751;
        /**
         * 
         *             设备已唤醒。
         */
        public static final int phone_no_sleep = 2131231752;
        /**
         * 
         *             设备已自动休眠。
         */
        public static final int phone_sleep = 2131231753;
        /**
         * 晚上
         */
        public static final int pm = 2131231786;
        public static final int principal = 2131231849;
        public static final int receive_data = 2131231921;
        public static final int receive_data_package = 2131231922;
        public static final int register_success = 2131231935;
        /**
         * 
         *             重复的
         */
        public static final int repeat_ = 2131231949;
        /**
         * 星期六
         */
        public static final int saturday = 2131231996;
        public static final int saveBitmap_fail = 2131231998;
        public static final int saveBitmap_success = 2131231999;
        public static final int save_intel_excaption = 2131232000;
        /**
         * 
         *             搜索课程
         */
        public static final int search_course = 2131232034;
        /**
         * 
         *             搜索课程关键字
         */
        public static final int search_course_key = 2131232035;
        /**
         * 
         *             搜索关键字
         */
        public static final int search_key = 2131232037;
        /**
         * 
         *             搜索关键字
         */
        public static final int search_keywords = 2131232038;
        public static final int search_result = 2131232040;
        /**
         * 秒钟
         */
        public static final int second = 2131232042;
        /**
         * 几秒钟前
         */
        public static final int second_before = 2131232043;
        public static final int session_validity = 2131232082;
        /**
         * 学生
         */
        public static final int student = 2131232157;
        /**
         * 星期日
         */
        public static final int sunday = 2131232183;
        /**
         * 老师
         */
        public static final int teather = 2131232226;
        /**
         * 后日
         */
        public static final int the_day_after_tomorrow = 2131232240;
        /**
         * 
         *             当前程序版本
         */
        public static final int this_app_version = 2131232267;
        /**
         * 星期四
         */
        public static final int thursday = 2131232281;
        /**
         * 时间
         */
        public static final int time = 2131232283;
        /**
         * 几小时前
         */
        public static final int time_before = 2131232285;
        /**
         * 今天
         */
        public static final int today = 2131232362;
        /**
         * 明天
         */
        public static final int tomorrow = 2131232367;
        /**
         * 星期二
         */
        public static final int tuesday = 2131232390;
        public static final int visit_url = 2131232433;
        /**
         * 星期三
         */
        public static final int wednesday = 2131232443;
        /**
         * 几年前
         */
        public static final int year_before = 2131232468;
        public static final int year_month_day = 2131232469;
        /**
         * 昨天
         */
        public static final int yestoday = 2131232477;
        public static final int you_phone_intel_have_problem = 2131232481;
    }
    public static final class style {
        public static final int BaseDialog = 2131362011;
        public static final int Theme_AppStartLoadTranslucent = 2131362102;
        public static final int Theme_Light_FullScreenDialogAct = 2131362110;
        public static final int UserHeadImageStyle = 2131362120;
        public static final int myDialog = 2131362229;
        public static final int myProgressDialog = 2131362230;
        public static final int topBar = 2131362259;
        public static final int topBar_funButton = 2131362261;
        public static final int topBar_title = 2131362263;
    }
    public static final class styleable {
        public static final int[] UserHeadImage = { 2130772506, 2130772507, 2130772508, 2130772509, 2130772510 };
        public static final int UserHeadImage_setuserheadbackground_color = 0;
        public static final int UserHeadImage_setuserheadradiusdegree = 4;
        public static final int UserHeadImage_setuserheadtext = 2;
        public static final int UserHeadImage_setuserheadtext_color = 1;
        public static final int UserHeadImage_setuserheadtextsize = 3;
    }
}
