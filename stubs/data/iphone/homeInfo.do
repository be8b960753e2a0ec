<HomeInfo><HorseBlock>Sha Tin, Sunday: 10 races</HorseBlock><SoccerBlock>32 matches today</SoccerBlock><Mk6Block>Next draw Tuesday</Mk6Block><LatestMeeting>010524-ST-1</LatestMeeting></HomeInfo>
